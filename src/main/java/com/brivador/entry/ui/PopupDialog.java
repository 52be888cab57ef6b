/*
 * An AlertDialog that shows one message. setPopupCallback adds OK and Cancel buttons that call
 * onConfirm and onCancel. Until setPopupCallback is called, the dialog has no buttons.
 */
package com.brivador.entry.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with confirm and cancel buttons.
 */
public class PopupDialog extends AlertDialog {

    public interface PopupCallback {
        void onCancel();

        void onConfirm();
    }

    public PopupDialog(final Context context, final String message) {
        super(context);
        setMessage(message);
    }

    public void setPopupCallback(final PopupCallback callback) {
        // Uses the platform's own OK and Cancel strings. A null callback fails only when a button
        // is clicked, since it is dereferenced only there.
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                callback.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                callback.onCancel();
            }
        });
    }
}
