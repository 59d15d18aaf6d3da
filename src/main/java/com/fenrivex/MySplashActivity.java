/*
 * Splash screen that, on creation, registers a listener sending every splash ad event to Unity
 * through MainActivity's static instance, names MainActivity as the activity to open after the
 * splash, then shows the splash ad with a fixed ad code. The order is listener, then entry class,
 * then show.
 */
package com.fenrivex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hb.api.HbSplashActivity;
import com.hb.api.HbSplashMgr;
import com.hbsdk.Ut;
import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;

public class MySplashActivity extends HbSplashActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash starts as soon as the activity is created; there is no other entry point.
        showSplash();
    }

    private void showSplash() {
        /*--  闪屏广告  --*/
        HbSplashMgr.getInstance().createSplash(new IHbAdListener() {
            @Override
            public void onAdShow() {
                Ut.logD("Splash onAdShow...");
                // Each callback goes through MainActivity.getInstance, which is set before
                // MainActivity starts this splash; opened any other way, it could be null here.
                MainActivity.getInstance().SendUnityMess("onAdShow_splash","");
            }

            @Override
            public void onAdFailed(HbAdError error) {
                // Failures are not forwarded to Unity, unlike every other splash event.
                Ut.logD("Splash show fail:" + error.toString());
            }

            @Override
            public void onAdReady() {
                Ut.logD("Splash onAdReady...");
                MainActivity.getInstance().SendUnityMess("onAdReady_splash","");
            }

            @Override
            public void onAdClick() {
                Ut.logD("Splash onAdClick...");
                MainActivity.getInstance().SendUnityMess("onAdClick_splash","");
            }

            @Override
            public void onAdDismissed() {
                Ut.logD("Splash onAdDismissed...");
                MainActivity.getInstance().SendUnityMess("onAdDismissed_splash","");
            }

            @Override
            public void onAdReward() {
                MainActivity.getInstance().SendUnityMess("onAdReward_splash","");
            }
        });
        
        // Set before showSplash so the manager has its target ready when the splash ends.
        final String entryClsNM = MainActivity.class.getName(); // 设置开屏展示完毕之后，跳转到的Activity
        HbSplashMgr.getInstance().setSplashEntryClsNm(entryClsNM);

        // 展示闪屏广告
        String splashCode = "1000001036";
        Ut.logD("展示闪屏---->");
        HbSplashMgr.getInstance().showSplash(splashCode);
    }
}
