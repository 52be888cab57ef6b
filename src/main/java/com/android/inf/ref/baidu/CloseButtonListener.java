/*
 * Click listener that acts only when the clicked view's id matches the close button id it was
 * given: it dismisses the LoginUI dialog first and then calls the login listener's onClose.
 */
package com.android.inf.ref.baidu;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    private final int closeButtonId;
    final LoginUI loginUI;

    CloseButtonListener(final LoginUI loginUI, final int closeButtonId) {
        this.loginUI = loginUI;
        this.closeButtonId = closeButtonId;
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == this.closeButtonId) {
            this.loginUI.dialog.dismiss();
            this.loginUI.loginListener.onClose();
        }
    }
}
