/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper: there is no GL thread here, so work meant
 * for it runs on the main looper.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
