/*
 * Mutable reload state for one SapiWebView. reset clears only reload and leaves url and pending
 * unchanged.
 */
package com.baidu.sapi2;

class SapiWebView$ReloadConfig
{
  String url;
  boolean pending;
  final SapiWebView webView;
  boolean reload;

  SapiWebView$ReloadConfig(SapiWebView view)
  {
    this.webView = view;
    this.reload = false;
  }

  void reset() {
    this.reload = false;
  }
}
