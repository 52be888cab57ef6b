/*
 * Web2NativeLoginCallback in which every one of the six hooks has an empty body. Passing it where
 * such a callback is required makes each start, result and finish event a no-op.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.Web2NativeLoginResult;

class SapiWebView$55
  extends Web2NativeLoginCallback
{
  final SapiWebView webView;

  SapiWebView$55(SapiWebView view) {
    super();
    webView = view;
  }

  @Override
  public void onStart() {}
  
  @Override
  public void onSuccess(Web2NativeLoginResult result) {}
  
  @Override
  public void onFinish() {}
  
  @Override
  public void onFailure(Web2NativeLoginResult result) {}
  
  @Override
  public void onBdussEmpty(Web2NativeLoginResult result) {}
  
  @Override
  public void onBdussExpired(Web2NativeLoginResult result) {}
}
