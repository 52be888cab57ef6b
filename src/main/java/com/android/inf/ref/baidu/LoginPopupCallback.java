/*
 * Handles the two buttons of a PopupDialog. Cancel dismisses the popup and fails the login.
 * Confirm dismisses it and logs in again with the user id and token held in BAIDUEntry.
 */
package com.android.inf.ref.baidu;

import com.brivador.entry.ui.PopupDialog;
import com.brivador.entry.ui.PopupDialog.PopupCallback;

class LoginPopupCallback implements PopupCallback {
    private final PopupDialog popupDialog;
    final LoginUI loginUI;

    LoginPopupCallback(final LoginUI loginUI, final PopupDialog popupDialog) {
        this.loginUI = loginUI;
        this.popupDialog = popupDialog;
    }

    @Override
    public void onCancel() {
        popupDialog.dismiss();
        loginUI.onLoginFailed();
    }

    @Override
    public void onConfirm() {
        popupDialog.dismiss();
        loginUI.loginWithToken(BAIDUEntry.mUserid, BAIDUEntry.mToken);
    }
}
