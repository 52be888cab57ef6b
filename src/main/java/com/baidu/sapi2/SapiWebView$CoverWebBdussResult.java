/*
 * Abstract sink bound to one SapiWebView; implementers receive the BDUSS value through
 * setWebBduss.
 */
package com.baidu.sapi2;

/**
 * 覆盖web端BDUSS
 */
public abstract class SapiWebView$CoverWebBdussResult {
    final SapiWebView webView;

    public SapiWebView$CoverWebBdussResult(SapiWebView webview) {
        this.webView = webview;
    }

    /**
     * 覆盖web端BDUSS
     */
    public abstract void setWebBduss(String bduss);
}
