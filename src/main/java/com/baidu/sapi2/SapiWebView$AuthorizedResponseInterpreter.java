/*
 * Interprets a command whose first param is a response string and whose optional second param
 * selects how to parse it: 1 parses a SocialResponse and 0 parses a SapiAccountResponse. Parse
 * failures and account errors are reported through runnables posted to the view. Some social
 * responses are kept in pendingSocialResponse for a later command, and the rest go to
 * SapiWebView's access methods. Always returns null.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SocialResponse;

class SapiWebView$AuthorizedResponseInterpreter
  extends SapiWebView$AbstractInterpreter
{
  final SapiWebView webView;

  SapiWebView$AuthorizedResponseInterpreter(SapiWebView view)
  {
    super(view);
    webView = view;
  }
  
  @Override
  public String interpret(SapiWebView$Command command) {
    String str = command.getActionParams().get(0);
    int key = 0;
    
    if (command.getActionParams().size() >= 2)
    {
      // A missing second param leaves key at 0, and a non-numeric one makes parseInt throw. Any
      // value other than 0 or 1 falls through both branches and does nothing.
      key = Integer.parseInt(command.getActionParams().get(1));
    }
    
    if (key == 1)
    {
      SocialResponse socialResponse = SapiWebView.parseSocialResponse(str, webView.getContext());
      if (socialResponse == null)
      {
        if (webView.webLoginCallback != null) {
          webView.post(new SapiWebView$AuthorizedResponseInterpreter$1(this));
        }
      }
      else if ((socialResponse.offlineNotice) || (socialResponse.bindGuide) || (socialResponse.errorCode == 21) || (socialResponse.bindConflict)) {
        // A response with offlineNotice, bindGuide, bindConflict or errorCode 21 is stored rather
        // than handled now; SapiWebView$8 later passes it on.
        webView.pendingSocialResponse = socialResponse;
      } else {
        SapiWebView.access$7600(webView, socialResponse);
      }
    }
    
    if (key == 0)
    {
      SapiAccountResponse accountResponse = SapiWebView.parseAccountResponse(str, webView.getContext());
      if (accountResponse == null)
      {
        if (webView.webLoginCallback != null) {
          webView.post(new SapiWebView$AuthorizedResponseInterpreter$2(this));
        }
      }
      else if ((webView.newRegCallback == null) || (!accountResponse.newReg)) {
        // Codes 0 and 110000 both count as success. For example, errorCode 5 posts
        // SapiWebView$AuthorizedResponseInterpreter$3.
        if ((accountResponse.errorCode != 0) && (accountResponse.errorCode != 110000))
        {
          if (webView.webLoginCallback != null) {
            webView.post(new SapiWebView$AuthorizedResponseInterpreter$3(this, accountResponse));
          }
        } else {
          SapiWebView.access$7500(webView, accountResponse);
        }
      } else {
        // This path is reached only when newRegCallback is set and newReg is true. The response is
        // stored before access$9200 is called.
        webView.newRegResponse = accountResponse;
        SapiWebView.access$9200(webView, accountResponse);
      }
    }
    
    return null;
  }
}
