/*
 * Receives the SDK's JSON login result. A function_code of 7000 or 7007 stores bd_uid, bd_token
 * and bd_oauthid on LoginUI and calls onLoginSuccess. For any other code, the first reply posts
 * 201 so the handler shows the login view, while later replies show the error and close the
 * dialog. The responded flag tells the first reply from later ones and is set on every path, parse
 * errors included.
 */
package com.android.inf.ref.baidu;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.brivador.net.AppLog;

import org.json.JSONObject;

class LoginResponseCallback implements IDKSDKCallBack {
    final LoginUI loginUI;

    LoginResponseCallback(final LoginUI loginUI) {
        this.loginUI = loginUI;
    }

    @Override
    public void onResponse(final String response) {
        AppLog.logEvent("loginlistener", "onResponse", response);
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final int functionCode = jsonObject.getInt("function_code");
            switch (functionCode) {
                // both codes count as a successful SDK login
                case 7000:
                case 7007: {
                    // If any of the three fields is missing, getString throws and the catch below
                    // closes the dialog.
                    this.loginUI.uid = jsonObject.getString("bd_uid");
                    this.loginUI.token = jsonObject.getString("bd_token");
                    this.loginUI.oauthId = jsonObject.getString("bd_oauthid");
                    this.loginUI.onLoginSuccess();
                    // This is set only after onLoginSuccess returns; if that call throws, the
                    // assignment after the catch still sets it.
                    this.loginUI.responded = true;
                    return;
                }
                default: {
                    // Example: a first reply with code 7001 only switches to the login view, while
                    // a second reply with 7001 shows "Error:7001" and closes the dialog.
                    if (!this.loginUI.responded) {
                        this.loginUI.responded = true;
                        this.loginUI.handler.sendEmptyMessage(201);
                        return;
                    }
                    LoginUI.showErrorMessage(this.loginUI, "\u767b\u5f55\u5931\u8d25 Error:" + functionCode);
                    this.loginUI.closeLoginDialog();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.loginUI.closeLoginDialog();
        }
        this.loginUI.responded = true;
    }
}
