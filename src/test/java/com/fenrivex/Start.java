package com.fenrivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.hb.api.HbAd;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: runs the game's Android side with Robolectric standing for Android. It launches
 * MainActivity, does Android's part for the activities that open and finish, and reads standard
 * input: a line names a public method of MainActivity with its arguments (Unity's part), or is the
 * player's tap, close, back, confirm or cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private ActivityController<MainActivity> main;
    /**
     * Null except between a splash's start and its finish; android() and the exit path both branch
     * on it.
     */
    private ActivityController<MySplashActivity> splash;

    public static void main(String[] args) {
        // JUnitCore runs run() as a test so that Robolectric's runner sets up Android; each
        // failure is printed as a trace.
        for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread would keep the VM alive.
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        android();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // A blank or all-space line trims to "", which splits to one empty word, so it is
            // skipped without being echoed.
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // The dialog is read before the command runs; a dismissed dialog can remain the latest
            // one, so isShowing decides whether confirm and cancel may act.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            boolean asked = dialog != null && dialog.isShowing();
            // Tap and close are refused here when no ad is on screen, so the branches below can
            // use onScreen directly.
            if ((words[0].equals("tap") || words[0].equals("close")) && HbAd.onScreen == null) {
                System.out.println("no ad on screen");
            } else if (words[0].equals("tap")) {
                HbAd.onScreen.click();
            } else if (words[0].equals("close")) {
                HbAd.onScreen.close();
            } else if (words[0].equals("back")) {
                // Sent through dispatchKeyEvent so the activity's own key handling sees it as a
                // pressed key.
                main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if ((words[0].equals("confirm") || words[0].equals("cancel")) && !asked) {
                System.out.println("no exit dialog");
            } else if (words[0].equals("confirm") || words[0].equals("cancel")) {
                dialog.getButton(words[0].equals("confirm") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                // Any other first word is taken as a MainActivity method name and the rest as its
                // arguments.
                unity(words);
            }
            // Idling runs posted work, such as dialog dismissals, before android() looks for
            // started activities.
            shadowOf(Looper.getMainLooper()).idle();
            android();
        }
        // The player leaves the game: Android finishes what is open, the splash above MainActivity.
        if (splash != null) {
            // The splash is on top and MainActivity is already stopped beneath it, so only the
            // splash needs pausing and stopping.
            splash.pause().stop().destroy();
        } else {
            main.pause().stop();
        }
        // MainActivity is destroyed last in both cases.
        main.destroy();
    }

    /** Android's part: the splash opens over MainActivity; its end brings MainActivity back. */
    private void android() {
        // Drains the queue of started intents until it is empty, so several starts from one
        // command are all handled.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(MySplashActivity.class.getName())) {
                // Order follows Android: MainActivity pauses before the splash is created and
                // resumed, and stops and saves state only after that.
                main.pause();
                splash = Robolectric.buildActivity(MySplashActivity.class, intent).setup();
                main.stop().saveInstanceState(new Bundle());
            } else {
                // MainActivity is singleTask and still running: it gets the intent.
                splash.pause();
                // Any other intent is taken to target MainActivity, which receives it as a new
                // intent and comes back through restart and resume.
                main.newIntent(intent).restart().resume();
            }
        }
        // A splash that finished, e.g. after its close started MainActivity, is stopped and
        // destroyed here, after MainActivity has resumed.
        if (splash != null && splash.get().isFinishing()) {
            splash.stop().destroy();
            splash = null;
        }
    }

    /** Unity's part: calls a public method of MainActivity by name and prints what it returns. */
    private void unity(String[] words) throws IllegalAccessException {
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A method matches when its name equals the first word and its count of parameters
            // that given() cannot supply equals the count of argument words; e.g. a (Context,
            // String) method takes one word. When overloads tie, the first one getMethods returns
            // wins, and that order is not defined.
            if (!method.getName().equals(words[0]) || Arrays.stream(types).filter(type -> given(type) == null).count() != words.length - 1) {
                continue;
            }
            try {
                Object[] args = new Object[types.length];
                // i walks the parameters and next the words; supplied values fill their slots
                // without using a word.
                for (int i = 0, next = 1; i < types.length; i++) {
                    Object given = given(types[i]);
                    args[i] = given != null ? given : value(types[i], words[next++]);
                }
                Object result = method.invoke(main.get(), args);
                if (method.getReturnType() != void.class) {
                    System.out.println(words[0] + " returned " + result);
                }
            } catch (NumberFormatException e) {
                // Parsing happens before invoke, so a bad number is reported and the method is not
                // called.
                System.out.println("not a number: " + e.getMessage());
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the method arrive wrapped; the cause is printed.
                System.out.println(words[0] + " threw " + e.getCause());
            }
            // Stops after the first matching method, whether the call worked or not.
            return;
        }
        System.out.println("MainActivity has no public method " + words[0] + " taking " + (words.length - 1) + " argument(s)");
    }

    /** What Unity hands in itself: the activity as the Context, its proxy for NativeCallback, an empty map. */
    private Object given(Class<?> type) {
        if (type == Context.class) {
            return main.get();
        } else if (type == Configuration.class) {
            return main.get().getResources().getConfiguration();
        } else if (type == NativeCallback.class) {
            // The proxy answers equals and hashCode by identity and every other call, toString
            // included, with a fixed text. A new proxy is made on each call, so two calls give
            // unequal callbacks.
            return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NativeCallback.class},
                    (proxy, called, a) -> called.getName().equals("equals") ? proxy == a[0]
                            : called.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Unity's NativeCallback");
        } else if (type == Map.class) {
            // A new empty map for each call.
            return new HashMap<String, String>();
        }
        return null;
    }

    /**
     * Arrays are comma-separated words, e.g. "1,2,3" gives {1, 2, 3}; a boolean is true only for
     * "true" in any letter case, and any other type gets the word as a String.
     */
    private static Object value(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String[].class) {
            return word.split(",");
        } else if (type == int[].class) {
            return Arrays.stream(word.split(",")).mapToInt(Integer::parseInt).toArray();
        }
        return word;
    }
}
