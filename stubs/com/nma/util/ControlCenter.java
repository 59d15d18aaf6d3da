package com.nma.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the billing platform SDK's lifecycle hub, which can't be had here: each call is
 * logged with its arguments, and nothing more.
 */
public class ControlCenter {
    private static void log(String call, Object... args) {
        Log.d("ControlCenter", call + Arrays.deepToString(args));
    }

    public static void initDex(Context context) {
        log("initDex", context);
    }

    public static void init(Context context) {
        log("init", context);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }
}
