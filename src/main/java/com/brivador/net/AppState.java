/*
 * Keeps the application context and starts PlatFormService. init must run before start, or start
 * throws on the null context.
 */
package com.brivador.net;

import android.content.Context;
import android.content.Intent;

import com.brivador.svc.PlatFormService;

/**
 * Starts the background service that offers to return to the game.
 */
public class AppState {
    private static final AppState sInstance = new AppState();
    private Context context;

    public static AppState getInstance() {
        return sInstance;
    }

    public void init(final Context context) {
        // Keeps the application context, so a receiver's short-lived context is not held.
        this.context = context.getApplicationContext();
    }

    public void start() {
        AppLog.trace();
        context.startService(new Intent(context, PlatFormService.class));
    }
}
