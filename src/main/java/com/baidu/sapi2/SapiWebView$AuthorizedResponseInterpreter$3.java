/*
 * Runnable posted when a parsed account response has an errorCode other than 0 and 110000. It
 * forwards that response's errorCode and errorMsg to webLoginCallback and dispatches event 11005
 * with phase FAILURE.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.passhost.core.EventDispatcher;
import com.baidu.sapi2.passhost.pluginsdk.service.IEventCenterService$EventResult$PHASE;
import com.baidu.sapi2.shell.response.SapiAccountResponse;

class SapiWebView$AuthorizedResponseInterpreter$3
  implements Runnable
{
  final SapiWebView$AuthorizedResponseInterpreter interpreter;
  final SapiAccountResponse response;

  SapiWebView$AuthorizedResponseInterpreter$3(SapiWebView$AuthorizedResponseInterpreter responseInterpreter, SapiAccountResponse accountResponse) {
    interpreter = responseInterpreter;
    response = accountResponse;
  }
  
  @Override
  public void run() {
    // Checked again here, because the callback was only checked when the task was posted and may
    // have changed since.
    if (interpreter.webView.webLoginCallback != null) {
      interpreter.webView.webLoginCallback.onFailed(this.response.errorCode, this.response.errorMsg);
      EventDispatcher.dispatch(11005, new Object[] { IEventCenterService$EventResult$PHASE.FAILURE });
    }
  }
}
