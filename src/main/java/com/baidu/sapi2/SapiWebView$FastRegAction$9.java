/*
 * Handles another registration request. Each failure passes getRegFailureParams() to
 * handleRegFailure. Success copies selected fields into a new SapiAccountResponse and derives
 * newReg from authSid.
 */
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;

class SapiWebView$FastRegAction$9 implements SapiCallBack<SapiAccountResponse> {
    final SapiWebView$FastRegAction action;

    SapiWebView$FastRegAction$9(SapiWebView$FastRegAction fastRegAction) {
        action = fastRegAction;
    }

    @Override
    public void onNetworkFailed() {
        action.handleRegFailure(action.webView.getRegFailureParams());
    }

    @Override
    public void onSuccess(SapiAccountResponse response) {
        // Only the fields listed below are copied; all others keep SapiAccountResponse defaults.
        SapiAccountResponse temp = new SapiAccountResponse();
        temp.displayname = response.displayname;
        temp.username = response.username;
        temp.uid = response.uid;
        temp.bduss = response.bduss;
        temp.ptoken = response.ptoken;
        temp.stoken = response.stoken;
        temp.email = response.email;
        // newReg depends only on authSid, whatever the server's own flag says. For example,
        // authSid "x" gives true and goes to access$9200, while null or empty gives false.
        temp.newReg = !TextUtils.isEmpty(response.authSid);
        temp.authSid = response.authSid;
        if (temp.newReg) {
            SapiWebView.access$9200(action.webView, temp);
        } else {
            SapiWebView.access$7500(action.webView, temp);
            // Only the path that is not a new registration finishes the view here.
            action.webView.finish();
        }
    }

    @Override
    public void onSystemError(int errorCode) {
        action.handleRegFailure(action.webView.getRegFailureParams());
    }
}
