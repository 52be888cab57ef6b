/*
 * Thin wrappers over android.util.Log at info level, under the shared tag AppLog unless a tag is
 * given.
 */
package com.brivador.net;

import android.util.Log;

/**
 * The shell's log, written to android.util.Log.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Logs the class and method that called it.
     */
    public static void trace() {
        // Index 0 is trace itself, so index 1 is the method that called it.
        final StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.i(TAG, caller.getClassName() + "." + caller.getMethodName());
    }

    public static void log(final String msg) {
        log(TAG, msg);
    }

    public static void log(final String tag, final String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void logEvent(final String event, final String name, final String value) {
        Log.i(TAG, event + "." + name + ": " + value);
    }
}
