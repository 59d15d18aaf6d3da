package com.nma.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.nma.pay.callback.ExitCallback;

/**
 * Stand-in for the billing platform SDK's entry, which can't be had here: start is logged, and
 * exitSdk asks the player to confirm the exit in a plain dialog.
 */
public class MtPay {
    public static void start(Activity activity) {
        Log.d("MtPay", "start[" + activity + "]");
    }

    public static void exitSdk(Activity activity, final ExitCallback callback) {
        Log.d("MtPay", "exitSdk[" + activity + "]: Exit the game?");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
                .show();
    }
}
