/*
 * Result sink bound to one SapiWebView. setImageData has an empty body, so calling it does nothing
 * unless a subclass overrides it.
 */
package com.baidu.sapi2;

public abstract class SapiWebView$PickPhotoResult {
    final SapiWebView webView;

    public SapiWebView$PickPhotoResult(SapiWebView webview) {
        this.webView = webview;
    }

    /**
     * 设置照片选择完毕的图片数据
     *
     * @param imageData 图片数据
     */
    public void setImageData(String imageData) {

    }
}
