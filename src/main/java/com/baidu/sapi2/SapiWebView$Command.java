/*
 * Parses a JSON string into an action name, a list of string params and a callback name. For
 * example, {"action":{"name":"a","params":["x",1]},"callback":{"name":"cb"}} gives name "a",
 * params ["x","1"] and callback "cb".
 */
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.base.debug.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SapiWebView$Command
{
  private String actionName;
  private List<String> actionParams = new ArrayList();
  private String callbackName;

  public static SapiWebView$Command parse(String json) {
    SapiWebView$Command result = null;
    // Null or empty input returns null, and invalid JSON is logged and also returns null. A
    // missing action or callback object leaves its fields null and the params empty.
    if (!TextUtils.isEmpty(json))
      try
      {
        JSONObject jsonObjectCommand = new JSONObject(json);
        SapiWebView$Command command = new SapiWebView$Command();
        JSONObject actionObject = jsonObjectCommand.optJSONObject("action");
        JSONObject callbackObject;

        if (actionObject != null)
        {
          command.actionName = actionObject.optString("name");
          JSONArray params = actionObject.optJSONArray("params");
          if (params != null)
            for (int i = 0; i < params.length(); ++i)
              command.actionParams.add(params.optString(i));
        }
        callbackObject = jsonObjectCommand.optJSONObject("callback");
        if (callbackObject != null)
          command.callbackName = callbackObject.optString("name");
        result = command;
      }
      catch (JSONException e)
      {
        Log.e(e);
      }
    return result;
  }

  public String getActionName()
  {
    return this.actionName;
  }

  public List<String> getActionParams()
  {
    return this.actionParams;
  }

  public String getCallbackName()
  {
    return this.callbackName;
  }
}
