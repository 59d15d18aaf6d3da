package com.hb.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's splash activity, which can't be had here: it hands itself to
 * HbSplashMgr, which shows the splash on it.
 */
public class HbSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HbSplashMgr.getInstance().activity = this;
    }
}
