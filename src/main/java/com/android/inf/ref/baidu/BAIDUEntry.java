/*
 * Static facade that routes a host app's Application and Activity lifecycle events, login
 * requests, payments and exit calls to BaiduSdkWrapper, and keeps the shared login state in public
 * static fields. appInit reads the app id, key and secret from manifest metadata and then
 * initializes the wrapper. appInit, appReg and attachBaseContext return early outside the main
 * process, as judged by PayInf.isMainPid. sdkInit stores the login, init and logout callbacks
 * before starting the SDK, so it must run before the login methods, which hand mLoginCallback to
 * the LoginUI they show. mUserid and mToken are filled in by HttpResponseHandler after a
 * successful server check.
 */
package com.android.inf.ref.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import com.brivador.inf.LoginCallback;
import com.brivador.inf.PayInf;
import com.brivador.net.AppLog;
import com.brivador.net.CommonUtil;

public class BAIDUEntry {

    /**
     * Stored in mExitCallback and also passed straight to the wrapper's exit call.
     */
    public static interface ExitCallback {
        void exit();
    }

    public static interface LogoutCallback {
        void onLogout();
    }

    public static interface SdkInitCallback {

        void fail();

        void success();
    }

    private static final String TAG = BAIDUEntry.class.getSimpleName();
    public static String mAppid;
    /**
     * Login mode constants, assigned in the static block as 0, 1, 4 and 8; the non-zero values are
     * distinct single bits.
     */
    public static int LOGIN_TYPE_BND;
    public static int LOGIN_TYPE_CUS;
    public static int LOGIN_TYPE_INIT;
    public static int LOGIN_TYPE_PAY;
    public static int SCREEN_ORIENTATION_LANDSCAPE;
    public static int SCREEN_ORIENTATION_PORTRAIT;
    public static int SCREEN_ORIENTATION_SENSOR;
    /**
     * Mutable: appInit may append a suffix to this value.
     */
    public static String LOGIN_SDK_TYPE = "baidu";
    /**
     * Static initializers run in textual order, so LOGIN_TYPE_INIT is still the default 0 here;
     * this happens to equal the 0 the static block assigns it later.
     */
    public static int mLoginType = LOGIN_TYPE_INIT;
    public static BAIDUEntry.LogoutCallback mLogoutCallback;
    public static BAIDUEntry.ExitCallback mExitCallback;
    public static String mFeeStr;
    public static int mOrientation;
    public static String mUserid;
    public static String mToken;
    public static LoginCallback mLoginCallback;
    public static BAIDUEntry.SdkInitCallback mSdkInitCallback;
    public static String mAppkey;
    public static String mAppSecret;

    static {
        SCREEN_ORIENTATION_PORTRAIT = 1;
        SCREEN_ORIENTATION_LANDSCAPE = 2;
        SCREEN_ORIENTATION_SENSOR = 3;
        // Landscape is the default until appInit overwrites it with the caller's orientation.
        mOrientation = SCREEN_ORIENTATION_LANDSCAPE;
        LOGIN_TYPE_INIT = 0;
        LOGIN_TYPE_CUS = 1;
        LOGIN_TYPE_PAY = 4;
        LOGIN_TYPE_BND = 8;
    }

    public static void appInit(final Application application, final int orientation, final String feeStr, final String sdkTypeSuffix) {
        AppLog.trace();
        // Secondary processes of the same app skip all SDK setup, so the fields below stay unset
        // in them.
        if (!PayInf.isMainPid(application)) {
            return;
        }
        BAIDUEntry.mOrientation = orientation;
        BAIDUEntry.mFeeStr = feeStr;
        BAIDUEntry.mAppid = CommonUtil.getMetaString(application, "dksdk_appid");
        // The key and secret go through getSecretMetaString, while the app id uses plain
        // getMetaString.
        BAIDUEntry.mAppkey = CommonUtil.getSecretMetaString(application, "dksdk_appkey");
        BAIDUEntry.mAppSecret = CommonUtil.getSecretMetaString(application, "dksdk_appsecret");
        // Appends to the current value, so "baidu" with sdkTypeSuffix = "2" gives "baidu2". A second
        // call with a non-empty suffix appends again.
        if (!CommonUtil.isEmpty(sdkTypeSuffix)) {
            BAIDUEntry.LOGIN_SDK_TYPE = BAIDUEntry.LOGIN_SDK_TYPE + sdkTypeSuffix;
        }
        BaiduSdkWrapper.init(application);
    }

    public static void appReg(final Application application) {
        AppLog.trace();
        if (!PayInf.isMainPid(application)) {
            return;
        }
        // Exceptions from registration are printed and swallowed so that the host Application
        // keeps starting.
        try {
            BaiduSdkWrapper.register(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void attachBaseContext(final Application application, final Context context) {
        if (!PayInf.isMainPid(application)) {
            return;
        }
        try {
            BaiduSdkWrapper.attach(application, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int exitGame(final Activity activity, final BAIDUEntry.ExitCallback exitCallback) {
        // The callback is stored before the call, so it is kept even if exit throws; in that case
        // the method returns 0.
        BAIDUEntry.mExitCallback = exitCallback;
        int exit = 0;
        try {
            exit = BAIDUEntry.getInstance(activity).exit(activity, exitCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exit;
    }

    /**
     * Returns 0 whatever state the SDK is in.
     */
    public static int getInitStatus() {
        return 0;
    }

    public static BaiduSdkWrapper getInstance(final Activity activity) {
        return BaiduSdkWrapper.obtain(activity);
    }

    public static void killApp(final Activity activity) {
        BAIDUEntry.getInstance(activity).killApp(activity);
    }

    /**
     * Ignores all of its arguments and always returns the constant code "200008".
     */
    public static String locPay(final Activity activity, final Handler handler, final String s, final String s2, final String s3, final String s4, final String s5) {
        return "200008";
    }

    public static void login(final Activity activity) {
        // Each login variant sets only mLoginType before showing the shared LoginUI; the callback
        // is whatever sdkInit last stored.
        BAIDUEntry.mLoginType = BAIDUEntry.LOGIN_TYPE_INIT;
        final LoginUI instance = LoginUI.getInstance(activity);
        instance.setLoginCallback(BAIDUEntry.mLoginCallback);
        instance.show();
    }

    public static void loginCus(final Activity activity) {
        BAIDUEntry.mLoginType = BAIDUEntry.LOGIN_TYPE_CUS;
        final LoginUI instance = LoginUI.getInstance(activity);
        instance.setLoginCallback(BAIDUEntry.mLoginCallback);
        instance.show();
    }

    public static void loginForBnd(final Activity activity) {
        BAIDUEntry.mLoginType = BAIDUEntry.LOGIN_TYPE_BND;
        final LoginUI instance = LoginUI.getInstance(activity);
        instance.setLoginCallback(BAIDUEntry.mLoginCallback);
        instance.show();
    }

    public static void loginForPay(final Activity activity) {
        BAIDUEntry.mLoginType = BAIDUEntry.LOGIN_TYPE_PAY;
        final LoginUI instance = LoginUI.getInstance(activity);
        instance.setLoginCallback(BAIDUEntry.mLoginCallback);
        instance.show();
    }

    public static void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
        BaiduSdkWrapper.obtain(activity).onActivityResult(activity, requestCode, resultCode, intent);
    }

    public static void onAttachedToWindow(final Activity activity) {
        BAIDUEntry.getInstance(activity).onAttachedToWindow(activity);
    }

    /**
     * Unlike the Activity lifecycle forwards below, the Application-level configuration and
     * terminate calls catch and print exceptions.
     */
    public static void onConfigurationChanged(final Application application, final Configuration configuration) {
        try {
            BaiduSdkWrapper.onConfigChanged(application, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).onDestroy(activity);
    }

    public static void onLowMemory() {
        BaiduSdkWrapper.onLowMem();
    }

    public static void onNewIntent(final Activity activity, final Intent intent) {
        BaiduSdkWrapper.obtain(activity).onNewIntent(activity, intent);
    }

    public static void onPause(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).onPause(activity);
    }

    public static void onRequestPermissionResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        BaiduSdkWrapper.obtain(activity).onRequestPermissionResult(activity, requestCode, permissions, grantResults);
    }

    public static void onRestart(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).onRestart(activity);
    }

    public static void onResume(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).onResume(activity);
    }

    public static void onStart(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).onStart(activity);
    }

    public static void onStop(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).onStop(activity);
    }

    public static void onTerminate(final Application application) {
        try {
            BaiduSdkWrapper.terminate(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onTrimMemory(final int level) {
        BaiduSdkWrapper.onTrimMem(level);
    }

    public static void pauseGame(final Activity activity) {
        BaiduSdkWrapper.obtain(activity).notifyPauseGame(activity);
    }

    public static void requestStoragePermission(final Activity activity, final int requestCode) {
    }

    public static void sPayEntry(final Handler handler, final Activity activity, final String price, final String orderId, final String description, final String userId, final String payType, final String contentType) {
        // The wrapper builds the pay task and it is started at once; contentType is not passed to
        // it.
        BaiduSdkWrapper.obtain(activity).createPayTask(handler, activity, price, orderId, description, userId, payType).start();
    }

    public static void sdkInit(final Activity activity, final BAIDUEntry.SdkInitCallback sdkInitCallback, final LoginCallback loginCallback, final BAIDUEntry.LogoutCallback logoutCallback) {
        BAIDUEntry.mLoginCallback = loginCallback;
        BAIDUEntry.mSdkInitCallback = sdkInitCallback;
        BAIDUEntry.mLogoutCallback = logoutCallback;
        BaiduSdkWrapper.obtain(activity).initSdk(activity);
    }

    public static void sdkInit(final Activity activity, final LoginCallback loginCallback) {
        // Passes null for the init and logout callbacks, which replaces any that an earlier
        // four-argument call stored.
        sdkInit(activity, null, loginCallback, null);
    }

    public static void uploadUserInfoByApp(final Activity activity, final String userInfo) {
        // The string is forwarded unchanged as the role or user info for LoginUI to upload.
        LoginUI.getInstance(activity).uploadUserInfo(userInfo);
    }
}
