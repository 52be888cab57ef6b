/*
 * Dialog click handler that records a trace and then asks PayInf to start this app's own package
 * by name, using the context captured at construction.
 */
package com.brivador.svc;

import android.content.Context;
import android.content.DialogInterface;

import com.brivador.net.AppLog;
import com.brivador.inf.PayInf;

class RestartDialogListener implements DialogInterface.OnClickListener {
    final PlatFormService service;
    private final Context context;

    RestartDialogListener(PlatFormService service,Context context){
        this.service = service;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button bound to this listener triggers the start.
        AppLog.trace();
        PayInf.startPackage(context, this.context.getPackageName());
    }
}
