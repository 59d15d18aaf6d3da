package com.fenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.hb.api.HbAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** The method names that reached Unity's AndroidCall object, in order. */
    static List<String> sentToUnity() {
        List<String> methods = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // The UnityPlayer stub logs AndroidCall.method("message"), so skipping the prefix and
            // cutting at '(' leaves the method, e.g. AndroidCall.onAdReady_video("...") gives
            // onAdReady_video. The prefix is skipped by length without checking it, so the names
            // are right only for messages to AndroidCall.
            methods.add(item.msg.substring("AndroidCall.".length(), item.msg.indexOf('(')));
        }
        return methods;
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Before
    public void launch() {
        ShadowLog.clear();
        // setup() runs create, start and resume, so the launch's ad loads and its start of the
        // splash have already happened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launchOpensTheSplashAndLoadsBothVideos() {
        assertSame(activity, MainActivity.getInstance());
        assertEquals(MySplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("onAdReady_video", "onAdReady_full"), sentToUnity());
    }

    @Test
    public void rewardedVideoRewardsThenReloadsOnDismissal() {
        // Cleared so only this test's messages remain; otherwise the launch's ready messages would
        // lead the list.
        ShadowLog.clear();
        activity.showVideoAd();
        HbAd.onScreen.close();
        // The reload's ready falls between the reward and the dismissal, so MainActivity reloads
        // the video before it passes the dismissal to Unity.
        assertEquals(List.of("onAdShow_video", "onAdReward_video", "onAdReady_video", "onAdDismissed_video"), sentToUnity());
        assertTrue(activity.isReadyVideo());
    }

    @Test
    public void videoShownWhileNotReadyRetriesALoadAtMostOnceIn3Seconds() {
        activity.showVideoAd();
        ShadowLog.clear();
        // The first show consumed the loaded ad, so this call finds it not ready and only loads: a
        // ready message arrives with no show.
        activity.showVideoAd();
        assertEquals(List.of("onAdReady_video"), sentToUnity());
        // The retried load made the ad ready again, so this show consumes it.
        activity.showVideoAd();
        ShadowLog.clear();
        // Not ready again, but this retry comes within 3 seconds of the previous one, so no load
        // is made and nothing reaches Unity.
        activity.showVideoAd();
        assertEquals(List.of(), sentToUnity());
        assertFalse(activity.isReadyVideo());
    }

    @Test
    public void fullScreenVideoRewardsThenDismisses() {
        ShadowLog.clear();
        activity.showVideoAd_full();
        HbAd.onScreen.close();
        // The full-screen video gives the same sequence as the rewarded one, under the _full
        // suffix.
        assertEquals(List.of("onAdShow_full", "onAdReward_full", "onAdReady_full", "onAdDismissed_full"), sentToUnity());
    }

    @Test
    public void interstitialReportsClickAndReloadsBeforeDismissal() {
        ShadowLog.clear();
        activity.showInterstitialAd();
        HbAd.onScreen.click();
        HbAd.onScreen.close();
        // Only the click and the dismissal of the interstitial reach Unity.
        assertEquals(List.of("onAdClick_Inter", "onAdDismissed_Inter"), sentToUnity());
        List<String> sdkLog = logged("HbSdk");
        // The SDK log ends with the dismiss line and then the reload's ready line, so the reload
        // happens while the dismissal is handled.
        assertEquals(List.of("insert ad dismiss", "insert ad ready"), sdkLog.subList(sdkLog.size() - 2, sdkLog.size()));
    }

    @Test
    public void bannerShownWithoutLoadIsReadyThenShown() {
        ShadowLog.clear();
        activity.showBanner();
        assertEquals(List.of("onAdReady_banner", "onAdShow_banner"), sentToUnity());
    }

    @Test
    public void closedFeedIsShownAgain() {
        activity.showFeedAd();
        HbAd feed = HbAd.onScreen;
        ShadowLog.clear();
        feed.close();
        assertSame(feed, HbAd.onScreen);
        List<String> sdkLog = logged("HbSdk");
        assertEquals("feed ad show", sdkLog.get(sdkLog.size() - 1));
    }

    @Test
    public void lifecycleReachesControlCenter() {
        ShadowLog.clear();
        // restart() also runs onStart, which is where the expected onStart comes from.
        controller.pause().stop().restart().resume().saveInstanceState(new Bundle());
        List<String> calls = new ArrayList<>();
        for (String message : logged("ControlCenter")) {
            calls.add(message.substring(0, message.indexOf('[')));
        }
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume"), calls);
        // Saving state reaches no ControlCenter call; it shows up only as the interstitial's own
        // log line, prefixed with its type.
        assertTrue(logged("HbAd").contains("INTERSTIAL onSaveInstanceState"));
    }

    @Test
    public void backAsksToExitAndCancelKeepsRunning() {
        // Back is consumed (true) and leaves an exit dialog showing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button click dismisses the dialog through a message posted to the main looper, so
        // the looper must be idled before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void networkStatusTellsWifiFromMobileData() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Codes traced here: 1 for Robolectric's default mobile network, 2 once the active
        // network's capabilities carry Wi-Fi transport, 0 with no active network info or a null
        // context.
        assertEquals(1, MainActivity.NetworkStatus(activity));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        assertEquals(2, MainActivity.NetworkStatus(activity));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, MainActivity.NetworkStatus(activity));
        assertEquals(0, MainActivity.NetworkStatus(null));
    }

    @Test
    public void metaDataFallsBackToDefaultOrEmpty() {
        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        metaData.putString("blank", "");
        // The metadata is written straight into the ApplicationInfo that the shadow package
        // manager hands out.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("store", activity.getMetaDataFromApplication(activity, "channel", "none"));
        assertEquals("none", activity.getMetaDataFromApplication(activity, "blank", "none"));
        assertEquals("none", activity.getMetaDataFromApplication(activity, "missing", "none"));
        // A blank value and a missing key both give the default, but an empty key gives the empty
        // string.
        assertEquals("", activity.getMetaDataFromApplication(activity, "", "none"));
    }
}
