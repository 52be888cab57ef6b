/*
 * Interpreter that calls back() on the view for any command and returns null.
 */
package com.baidu.sapi2;

class SapiWebView$9
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$9(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    webView.back();
    return null;
  }
}
