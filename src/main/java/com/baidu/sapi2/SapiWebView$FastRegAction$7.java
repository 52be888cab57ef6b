/*
 * Handles the result of a fast-registration request. On success, the response goes to access$9200
 * when newReg is set and to access$7500 otherwise. Network failure and every system error except 2
 * call onRegFailed, then onRegFinished.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;

class SapiWebView$FastRegAction$7 implements SapiCallBack<SapiAccountResponse> {
        final SapiWebView$FastRegAction action;

        SapiWebView$FastRegAction$7(SapiWebView$FastRegAction fastRegAction) {
            action = fastRegAction;
        }

        @Override
        public void onNetworkFailed() {
            action.onRegFailed();
            action.onRegFinished();
        }

        @Override
        public void onSuccess(SapiAccountResponse response) {
            if (response.newReg) {
                SapiWebView.access$9200(action.webView, response);
            } else {
                SapiWebView.access$7500(action.webView, response);
            }
            action.onRegFinished();
        }

        @Override
        public void onSystemError(int errorCode) {
            switch (errorCode) {
                case 2: {
                    // System error 2 is not reported now. SapiWebView$FastRegAction$7$1 runs on
                    // the view after 400 ms, and onRegFinished is not called on this path.
                    action.webView.postDelayed(new SapiWebView$FastRegAction$7$1(this), 400L);
                    break;
                }
                default: {
                    action.onRegFailed();
                    action.onRegFinished();
                }
            }
        }
    }
