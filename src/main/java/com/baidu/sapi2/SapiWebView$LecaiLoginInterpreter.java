/*
 * Calls lecaiLoginHandler.handleLCLogin when a handler is set and ignores the command's params;
 * always returns null.
 */
package com.baidu.sapi2;

class SapiWebView$LecaiLoginInterpreter
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$LecaiLoginInterpreter(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    if (webView.lecaiLoginHandler != null) {
      webView.lecaiLoginHandler.handleLCLogin();
    }
    return null;
  }
}
