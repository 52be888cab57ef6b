/*
 * Calls otherLoginHandler.handleOtherLogin if a handler is set, ignores the command's params, and
 * always returns null.
 */
package com.baidu.sapi2;

class SapiWebView$6
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$6(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    if (webView.otherLoginHandler != null) {
      webView.otherLoginHandler.handleOtherLogin();
    }
    return null;
  }
}
