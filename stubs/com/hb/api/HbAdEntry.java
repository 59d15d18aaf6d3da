package com.hb.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ad SDK's application and activity hooks, which can't be had here: each call is
 * logged with its arguments, and nothing more.
 */
public class HbAdEntry {
    private static void log(String call, Object... args) {
        Log.d("HbAdEntry", call + Arrays.deepToString(args));
    }

    public static void attachBaseContext(Context context) {
        log("attachBaseContext", context);
    }

    public static void onApplicationCreate() {
        log("onApplicationCreate");
    }

    public static void onActivityCreate(Activity activity) {
        log("onActivityCreate", activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
