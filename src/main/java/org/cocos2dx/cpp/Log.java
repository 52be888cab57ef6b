package org.cocos2dx.cpp;

/**
 * Log calls of the game's Java side, handed to android.util.Log.
 */
public class Log {

    public static void i(final String tag, final String msg) {
        android.util.Log.i(tag, msg);
    }
}
