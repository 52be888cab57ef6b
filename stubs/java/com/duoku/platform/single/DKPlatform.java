/*
 * Stand-in for the Baidu single-game SDK (sign-in and billing), which cannot be had here. Answers
 * are JSON with a "function_code": init 5000 (app id and key given) or 5001; login 7000 with
 * bd_uid, bd_token and bd_oauthid, or 7001 when no account is signed in; pay 6000 paid, 6001
 * cancelled, 6002 failed; exit 8000 (the player confirmed). init, login, loginView and exit answer
 * on the main looper, pay on the caller's thread. The stand-in account is made once and kept in
 * the stand-in's own preferences; loginView signs it in with a new token each time. Billing is not
 * rebuilt: pay answers unpaid unless test code sets sPaid. Everything else only logs.
 */
package com.duoku.platform.single;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

import java.util.Random;
import java.util.UUID;

public class DKPlatform {
    private static final String TAG = "DKPlatform";
    private static final DKPlatform sInstance = new DKPlatform();
    /** Set by test code alone: the app never sets it, so every payment here is unpaid. */
    public static boolean sPaid = false;

    public static DKPlatform getInstance() {
        return sInstance;
    }

    private static void log(final String text) {
        Log.i(TAG, text);
    }

    private static void answer(final IDKSDKCallBack callback, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(json);
            }
        });
    }

    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences("dksdk_standin", Context.MODE_PRIVATE);
    }

    private static String loginAnswer(final SharedPreferences prefs) {
        return "{\"function_code\":7000,\"bd_uid\":\"" + prefs.getString("uid", "") + "\",\"bd_token\":\""
                + prefs.getString("token", "") + "\",\"bd_oauthid\":\"" + prefs.getString("oauthid", "") + "\"}";
    }

    public void init(final Activity activity, final boolean landscape, final String appId, final String appKey,
                     final String appSecret, final IDKSDKCallBack callback) {
        log("init appid=" + appId + " landscape=" + landscape);
        final boolean ok = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
        answer(callback, "{\"function_code\":" + (ok ? 5000 : 5001) + "}");
    }

    public void login(final Activity activity, final IDKSDKCallBack callback) {
        log("login");
        final SharedPreferences prefs = prefs(activity);
        answer(callback, prefs.contains("token") ? loginAnswer(prefs) : "{\"function_code\":7001}");
    }

    public void loginView(final Activity activity, final IDKSDKCallBack callback) {
        log("loginView");
        final SharedPreferences prefs = prefs(activity);
        final SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("uid")) {
            final String uid = String.valueOf(100000000L + new Random().nextInt(900000000));
            editor.putString("uid", uid).putString("oauthid", "oauth" + uid);
        }
        editor.putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
        answer(callback, loginAnswer(prefs));
    }

    public void pay(final Activity activity, final String price, final String orderId, final String description,
                    final IDKSDKCallBack callback) {
        log("pay price=" + price + " orderId=" + orderId + " desc=" + description + " paid=" + sPaid);
        callback.onResponse("{\"function_code\":" + (sPaid ? 6000 : 6002) + ",\"order_id\":\"" + orderId + "\"}");
    }

    public void exit(final Activity activity, final IDKSDKCallBack callback) {
        log("exit");
        answer(callback, "{\"function_code\":8000}");
    }

    public void uploadUserInfo(final Activity activity, final String json) {
        log("uploadUserInfo " + json);
    }

    public void destroy(final Activity activity) {
        log("destroy");
    }

    public void init(final Application application) {
        log("init application");
    }

    public void register(final Application application) {
        log("register");
    }

    public void attach(final Application application, final Context context) {
        log("attach");
    }

    public void onConfigChanged(final Application application, final Configuration configuration) {
        log("onConfigChanged");
    }

    public void onLowMem() {
        log("onLowMem");
    }

    public void onTrimMem(final int level) {
        log("onTrimMem " + level);
    }

    public void terminate(final Application application) {
        log("terminate");
    }

    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onAttachedToWindow(final Activity activity) {
        log("onAttachedToWindow");
    }

    public void onDestroy(final Activity activity) {
        log("onDestroy");
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        log("onNewIntent");
    }

    public void onPause(final Activity activity) {
        log("onPause");
    }

    public void onRequestPermissionResult(final Activity activity, final int requestCode, final String[] permissions,
                                          final int[] results) {
        log("onRequestPermissionResult " + requestCode);
    }

    public void onRestart(final Activity activity) {
        log("onRestart");
    }

    public void onResume(final Activity activity) {
        log("onResume");
    }

    public void onStart(final Activity activity) {
        log("onStart");
    }

    public void onStop(final Activity activity) {
        log("onStop");
    }

    public void notifyPauseGame(final Activity activity) {
        log("notifyPauseGame");
    }
}
