package com.hb.api;

import android.app.Activity;
import android.content.Intent;

import com.hbsdk.ad.IHbAdListener;

/**
 * Stand-in for the ad SDK's splash manager, which can't be had here: it shows the splash like any
 * other ad on the HbSplashActivity that created it; once the player closes it, the entry class
 * opens and the splash activity finishes.
 */
public class HbSplashMgr {
    private static final HbSplashMgr INSTANCE = new HbSplashMgr();

    Activity activity;
    private IHbAdListener listener;
    private String entryClsNm;

    public static HbSplashMgr getInstance() {
        return INSTANCE;
    }

    public void createSplash(IHbAdListener listener) {
        this.listener = listener;
    }

    public void setSplashEntryClsNm(String entryClsNm) {
        this.entryClsNm = entryClsNm;
    }

    public void showSplash(String code) {
        final Activity splashActivity = activity;
        new HbAd(splashActivity, listener, null) {
            @Override
            public void close() {
                super.close();
                splashActivity.startActivity(new Intent().setClassName(splashActivity, entryClsNm));
                splashActivity.finish();
            }
        }.showAd(code);
    }
}
