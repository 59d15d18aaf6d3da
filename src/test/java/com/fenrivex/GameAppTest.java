/*
 * Checks under Robolectric that the application class named in the manifest hands itself to the
 * billing hub and the ad SDK hooks in a fixed order, by reading those calls back from the log.
 */
package com.fenrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    @Test
    public void startFromManifestHandsTheAppToBothSdks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("ControlCenter") || item.tag.equals("HbAdEntry")) {
                // Both stubs log a call as its name followed by a bracketed argument list, so
                // cutting at the first '[' leaves just the method name.
                calls.add(item.tag + "." + item.msg.substring(0, item.msg.indexOf('[')));
            }
        }
        assertEquals(List.of("ControlCenter.initDex", "HbAdEntry.attachBaseContext",
                "ControlCenter.init", "HbAdEntry.onApplicationCreate"), calls);
    }
}
