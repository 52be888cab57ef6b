/*
 * Handles the reply to the HTTP login check that is posted to it. A message with what -2 carries
 * an encoded body, which CommonUtil.decodeResponse decodes to UTF-8 JSON. A code of "0" copies
 * LoginUI's uid and token into BAIDUEntry and finishes the login. Any other code, a decode or
 * parse failure, or any other what value shows an error message and calls onLoginFailed.
 */
package com.android.inf.ref.baidu;

import android.os.Handler;
import android.os.Message;

import com.brivador.net.AppLog;
import com.brivador.net.CommonUtil;

import org.json.JSONObject;

class HttpResponseHandler extends Handler {
    final LoginUI loginUI;

    HttpResponseHandler(final LoginUI loginUI) {
        this.loginUI = loginUI;
    }

    @Override
    public void handleMessage(final Message message) {
        AppLog.trace();
        AppLog.log("my msg.what:" + message.what);
        switch (message.what) {

            case -2: {
                try {
                    final String response = new String(CommonUtil.decodeResponse((byte[]) message.obj), "utf-8");
                    AppLog.log(response);
                    final JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    // serverId is stored before the code is checked, so it is set even when the
                    // login fails.
                    this.loginUI.serverId = jsonObject.optString("id");
                    // A missing code also counts as a failure; for example, {"id":"7"} sets
                    // serverId to "7" and then fails.
                    if (CommonUtil.isEmpty(code) || !"0".equals(code)) {
                        LoginUI.showErrorMessage(this.loginUI, "登录未成功,错误码:" + response);
                        this.loginUI.onLoginFailed();
                    } else {
                        BAIDUEntry.mUserid = this.loginUI.uid;
                        BAIDUEntry.mToken = this.loginUI.token;
                        this.loginUI.finishLogin();
                    }
                } catch (Exception e) {
                    LoginUI.showErrorMessage(this.loginUI, "登录未成功,错误码:HTTP_VAL_RSP_ERR");
                    e.printStackTrace();
                    this.loginUI.onLoginFailed();
                }
                break;
            }
            default: {
                LoginUI.showErrorMessage(this.loginUI, "登录未成功,错误码:HTTP_VAL_ERR");
                this.loginUI.onLoginFailed();
                break;
            }
        }
    }
}
