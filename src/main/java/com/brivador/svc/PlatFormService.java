/*
 * A started service that, on each start command, shows a dialog over other apps. Its restart and
 * exit buttons are handled by RestartDialogListener and ExitDialogListener. It cannot be bound,
 * and START_NOT_STICKY keeps the system from recreating it after it is killed.
 */
package com.brivador.svc;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.brivador.net.AppLog;

import org.cocos2dx.cpp.R;

/**
 * Asks over other apps whether to return to the game.
 */
public class PlatFormService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.trace();
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.platform_dialog_title)
                .setMessage(R.string.platform_dialog_message)
                .setPositiveButton(R.string.platform_dialog_restart, new RestartDialogListener(this, this))
                .setNegativeButton(R.string.platform_dialog_exit, new ExitDialogListener(this))
                .create();
        // TYPE_APPLICATION_OVERLAY lets a dialog from a service, which has no window token,
        // appear. It needs the overlay permission and API 26 or later.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
        return START_NOT_STICKY;
    }
}
