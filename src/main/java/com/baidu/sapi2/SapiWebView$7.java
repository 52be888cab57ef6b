/*
 * Reads the first action param as a phone number and passes it to phoneNumberExistCallback when
 * one is set; always returns null.
 */
package com.baidu.sapi2;

class SapiWebView$7
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$7(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    String phoneNumber = command.getActionParams().get(0);
    if (webView.phoneNumberExistCallback != null) {
      webView.phoneNumberExistCallback.onPhoneNumberExist(phoneNumber);
    }
    return null;
  }
}
