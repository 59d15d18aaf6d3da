package com.hb.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.hbsdk.ad.IHbAdListener;

/**
 * Stand-in for the ad SDK's ad, which can't be had here and serves no real ads: a load makes the
 * ad ready at once, a show puts it on screen, and the player taps and closes the ad on screen.
 */
public class HbAd {
    private static final String TAG = "HbAd";

    /** The ad on screen, the splash included: the player's tap and close reach it. */
    public static HbAd onScreen = null;

    private final IHbAdListener listener;
    private final HbAdType type;
    private boolean ready = false;

    public HbAd(Activity activity, IHbAdListener listener, HbAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String code) {
        ready = true;
        listener.onAdReady();
    }

    public void showAd(String code) {
        if (!ready) {
            loadAd(code);
        }
        ready = false;
        onScreen = this;
        listener.onAdShow();
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        Log.d(TAG, type + " setVisibility " + visible);
    }

    /** The player taps the ad. */
    public void click() {
        listener.onAdClick();
    }

    /** The player closes the ad; a video has been watched to its end and rewards first. */
    public void close() {
        onScreen = null;
        if (type == HbAdType.REWARDVIDEO || type == HbAdType.FULLVIDEO) {
            listener.onAdReward();
        }
        listener.onAdDismissed();
    }

    public void onStart() {
        Log.d(TAG, type + " onStart");
    }

    public void onRestart() {
        Log.d(TAG, type + " onRestart");
    }

    public void onResume() {
        Log.d(TAG, type + " onResume");
    }

    public void onPause() {
        Log.d(TAG, type + " onPause");
    }

    public void onStop() {
        Log.d(TAG, type + " onStop");
    }

    public void onDestroy() {
        Log.d(TAG, type + " onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, type + " onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, type + " onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, type + " onConfigurationChanged " + newConfig);
    }
}
