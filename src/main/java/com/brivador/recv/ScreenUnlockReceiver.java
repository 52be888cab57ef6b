package com.brivador.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivador.net.AppLog;
import com.brivador.net.AppState;

/**
 * On unlock, a ScreenUnlockTask starts the shared app state a minute later.
 */
public class ScreenUnlockReceiver extends BroadcastReceiver {
    private static final String TAG = ScreenUnlockReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.log(TAG, intent.toString());
        AppState.getInstance().init(context);
        new Thread(new ScreenUnlockTask(this)).start();
    }
}
