/*
 * Calls nuomiLoginHandler.handleNMLogin when a handler is set and ignores the command's params;
 * always returns null.
 */
package com.baidu.sapi2;

class SapiWebView$NuomiLoginInterpreter
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$NuomiLoginInterpreter(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    if (webView.nuomiLoginHandler != null) {
      webView.nuomiLoginHandler.handleNMLogin();
    }
    return null;
  }
}
