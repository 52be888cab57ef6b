/*
 * Logs whatever intent arrives, without checking its action, then initializes the shared AppState
 * singleton with the receiving context and starts it, in that order.
 */
package com.brivador.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivador.net.AppLog;
import com.brivador.net.AppState;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = BootReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.log(TAG, intent.toString());
        AppState.getInstance().init(context);
        AppState.getInstance().start();
    }
}
