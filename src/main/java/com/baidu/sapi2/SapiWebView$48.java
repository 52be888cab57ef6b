/*
 * Receives the result of an implicit OAuth request from the sdk.meizu.auth library and turns it
 * into work on the shared SapiWebView. A token that has both an access token and an open id
 * becomes a SocialType.MEIZU social login URL. That URL goes through SapiWebView.access$7100 with
 * socialBindWhiteList, and the result is loaded. An error or an incomplete token posts a runnable
 * to the view instead.
 */
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.base.debug.Log;
import com.baidu.sapi2.utils.enums.SocialType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;
import sdk.meizu.auth.callback.ImplictCallback;

class SapiWebView$48
  extends ImplictCallback
{
  final SapiWebView webView;
  final List socialBindWhiteList;

  SapiWebView$48(SapiWebView view, List list) {
    super();
    webView = view;
    socialBindWhiteList = list;
  }
  
  public void onError(OAuthError error) {
    webView.post(new SapiWebView$48$1(this));
  }
  
  public void onGetToken(OAuthToken token) {
    String accessToken = token.getAccessToken();
    String openId = token.getOpenId();
    // If either value is null or empty, the code skips the URL path and falls through to the
    // handler path below.
    if ((!TextUtils.isEmpty(accessToken)) && (!TextUtils.isEmpty(openId)))
    {
      String str = null;
      try
      {
        // Both values are URL-encoded as UTF-8 before they go into the login URL, so characters
        // such as & or = cannot split query parameters.
        String encodeAccessToken = URLEncoder.encode(accessToken, "UTF-8");
        String encodeOpenId = URLEncoder.encode(openId, "UTF-8");
        str = SapiAccountManager.getInstance().getAccountService().getSocialLoginUrl(SocialType.MEIZU, encodeAccessToken, encodeOpenId);
      }
      catch (UnsupportedEncodingException e)
      {
        Log.e(e);
      }
      webView.loadUrl(SapiWebView.access$7100(webView, str, this.socialBindWhiteList));
      return;
    }
    // A default handler is created lazily, so meizuHandler is non-null before SapiWebView$48$2 is
    // posted.
    if (webView.meizuHandler == null) {
      webView.meizuHandler = new SapiWebView$DefaultMeizuHandler(webView);
    }
    webView.post(new SapiWebView$48$2(this));
  }
}
