/*
 * Checks one action name from the command against the view's interpreters map, with an exception
 * for four biometric names: for those, the result depends only on whether the matching callback is
 * set.
 */
package com.baidu.sapi2;

// 返回 "1" 表示该动作当前可用，否则返回 "0"
class SapiWebView$5
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$5(SapiWebView view)
  {
    super(view);
    webView = view;
  }

  @Override
  public String interpret(SapiWebView$Command command)
  {
    // Requires at least one action param, because get(0) throws on an empty list.
    String str = command.getActionParams().get(0);
    boolean registered = webView.interpreters.containsKey(str);
    boolean available;
    if (str.equals("sapi_biometrics_identification_with_uid"))
      available = webView.bioScanFaceCallback != null;
    else if ((str.equals("sapi_biometrics_identification")) || (str.equals("sapi_biometrics_identification_no_bduss")) || (str.equals("sapi_biometrics_identification_with_authtoken")))
      available = webView.biometricsIdentifyCallback != null;
    else
      available = registered;
    return available ? "1" : "0";
  }
}
