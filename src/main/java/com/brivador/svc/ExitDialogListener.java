/*
 * Dialog click handler that only records a trace line through AppLog, whichever button was
 * pressed.
 */
package com.brivador.svc;

import android.content.DialogInterface;

import com.brivador.net.AppLog;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PlatFormService service;

    ExitDialogListener(PlatFormService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppLog.trace();
    }
}
