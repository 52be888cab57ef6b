/*
 * Runnable posted when a key 0 account response could not be parsed. It reports code -100 with a
 * fixed message to webLoginCallback and dispatches event 11005 with phase FAILURE.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.passhost.core.EventDispatcher;
import com.baidu.sapi2.passhost.pluginsdk.service.IEventCenterService$EventResult$PHASE;

class SapiWebView$AuthorizedResponseInterpreter$2
  implements Runnable
{
  final SapiWebView$AuthorizedResponseInterpreter interpreter;

  SapiWebView$AuthorizedResponseInterpreter$2(SapiWebView$AuthorizedResponseInterpreter responseInterpreter) {
    interpreter = responseInterpreter;
  }
  
  @Override
  public void run() {
    // Checked again at run time, because the earlier check happened only when the task was posted.
    if (interpreter.webView.webLoginCallback != null) {
      interpreter.webView.webLoginCallback.onFailed(-100, "登录失败");
      EventDispatcher.dispatch(11005, new Object[] { IEventCenterService$EventResult$PHASE.FAILURE });
    }
  }
}
