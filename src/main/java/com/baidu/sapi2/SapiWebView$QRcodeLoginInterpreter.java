/*
 * Sends a new empty Message to qrCodeLoginHandler when one is set and ignores the command's
 * params. The message carries no what value; returns null.
 */
package com.baidu.sapi2;

import android.os.Message;

class SapiWebView$QRcodeLoginInterpreter
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$QRcodeLoginInterpreter(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    if (webView.qrCodeLoginHandler != null) {
      Message message = new Message();
      webView.qrCodeLoginHandler.sendMessage(message);
    }
    return null;
  }
}
