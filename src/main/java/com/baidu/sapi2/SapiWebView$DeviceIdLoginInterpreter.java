/*
 * Sends a new empty Message to deviceLoginHandler when one is set and ignores the command's
 * params. The message carries no what value; returns null.
 */
package com.baidu.sapi2;

import android.os.Message;

class SapiWebView$DeviceIdLoginInterpreter
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$DeviceIdLoginInterpreter(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    if (webView.deviceLoginHandler != null) {
      Message message = new Message();
      webView.deviceLoginHandler.sendMessage(message);
    }
    return null;
  }
}
