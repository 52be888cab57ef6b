/*
 * Abstract result sink bound to one SapiWebView. setIdentifyToken delivers the identity token, and
 * the two negative constants are its error codes.
 */
package com.baidu.sapi2;

/**
 * 设置生物安全识别结果接口
 */
public abstract class SapiWebView$BiometricsIdentifyResult {
    public static final int ERROR_CODE_CANCEL_VOICE_REG = -401;
    public static final int ERROR_CODE_GET_STOKEN_FAILED = -402;
    final SapiWebView webView;

    public SapiWebView$BiometricsIdentifyResult(SapiWebView webview) {
        this.webView = webview;
    }

    public abstract void setIdentifyToken(String identifyToken);
}
