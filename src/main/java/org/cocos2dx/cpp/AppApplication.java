/*
 * Hands process-level events to BAIDUEntry, each after its superclass call. attachBaseContext runs
 * first. onCreate then sets up the channel in landscape with two empty strings and registers it.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.android.inf.ref.baidu.BAIDUEntry;

/**
 * Hands the application's start and lifecycle to the Baidu channel.
 */
public class AppApplication extends Application {

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        BAIDUEntry.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Init comes before registration, and the two empty strings are passed as they stand.
        BAIDUEntry.appInit(this, BAIDUEntry.SCREEN_ORIENTATION_LANDSCAPE, "", "");
        BAIDUEntry.appReg(this);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BAIDUEntry.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BAIDUEntry.onLowMemory();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        BAIDUEntry.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, never on real devices, so this
        // cleanup does not run there.
        BAIDUEntry.onTerminate(this);
    }
}
