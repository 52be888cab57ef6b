/*
 * Passes the response held in pendingSocialResponse to SapiWebView.access$7600, then finishes the
 * view; returns null.
 */
package com.baidu.sapi2;

class SapiWebView$8
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$8(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    SapiWebView.access$7600(webView, webView.pendingSocialResponse);
    webView.finish();
    return null;
  }
}
