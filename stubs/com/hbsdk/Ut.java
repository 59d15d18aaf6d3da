package com.hbsdk;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log helper, which can't be had here: it writes to android.util.Log.
 */
public class Ut {
    private static final String TAG = "HbSdk";

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    public static void logI(String message) {
        Log.i(TAG, message);
    }
}
