/*
 * Runs SDK setup at two points of app start: once the base context is attached it calls
 * ControlCenter.initDex and HbAdEntry.attachBaseContext, and in onCreate it calls
 * ControlCenter.init before notifying HbAdEntry.
 */
package com.fenrivex;

import android.app.Application;
import android.content.Context;

import com.hb.api.HbAdEntry;
import com.nma.util.ControlCenter;

public class GameApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ControlCenter.initDex(this);
        HbAdEntry.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ControlCenter.init(this);
        //广告联盟
        HbAdEntry.onApplicationCreate();
    }
}
