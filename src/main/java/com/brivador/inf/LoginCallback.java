package com.brivador.inf;

/**
 * The end of a channel login: the game account, or the dialog closed without one.
 */
public interface LoginCallback {

    void onSuccess(String uid, String user, String pass);

    void onClose();
}
