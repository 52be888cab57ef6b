/*
 * Sends a new Message whose what is SocialType.HUAWEI.getType() to socialLoginHandler when one is
 * set. The social interpreters share that handler, so the what value tells them apart. Returns
 * null.
 */
package com.baidu.sapi2;

import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

class SapiWebView$HuaweiSSOintrpreter
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$HuaweiSSOintrpreter(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    if (webView.socialLoginHandler != null)
    {
      Message message = new Message();
      message.what = SocialType.HUAWEI.getType();
      webView.socialLoginHandler.sendMessage(message);
    }
    return null;
  }
}
