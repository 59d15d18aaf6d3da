/*
 * Follows the splash from MainActivity's launch to its close: the splash reports ready and show to
 * Unity, and closing it sends the dismissal, starts MainActivity as the entry class and finishes
 * the splash.
 */
package com.fenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hb.api.HbAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySplashActivityTest {
    @Test
    public void splashReportsToUnityAndItsCloseOpensTheEntryClass() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The splash is built from the intent MainActivity started, as Android would build it.
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        ShadowLog.clear();
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class, splashIntent).setup().get();
        assertEquals(List.of("onAdReady_splash", "onAdShow_splash"), MainActivityTest.sentToUnity());

        ShadowLog.clear();
        HbAd.onScreen.close();
        assertEquals(List.of("onAdDismissed_splash"), MainActivityTest.sentToUnity());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
