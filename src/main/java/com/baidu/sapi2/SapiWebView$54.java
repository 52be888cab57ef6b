/*
 * Runnable posted to the view that reports a social login failure. It passes the response's
 * errorCode and errorMsg to webLoginCallback, dispatches event 11005 with phase FAILURE, and then
 * clears pendingSocialResponse.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.passhost.core.EventDispatcher;
import com.baidu.sapi2.passhost.pluginsdk.service.IEventCenterService$EventResult$PHASE;
import com.baidu.sapi2.shell.response.SocialResponse;

class SapiWebView$54
  implements Runnable
{
  final SapiWebView webView;
  final SocialResponse response;

  SapiWebView$54(SapiWebView view, SocialResponse socialResponse) {
    webView = view;
    response = socialResponse;
  }
  
  @Override
  public void run()
  {
    if (webView.webLoginCallback != null)
    {
      int i = this.response.errorCode;
      String str = this.response.errorMsg;
      webView.webLoginCallback.onFailed(i, str);
      EventDispatcher.dispatch(11005, new Object[] { IEventCenterService$EventResult$PHASE.FAILURE });
    }
    // Cleared whether or not a callback was set.
    webView.pendingSocialResponse = null;
  }
}
