/*
 * Runs the channel login dialog. show() opens a dialog that cannot be cancelled, with a progress
 * bar, then either reuses the stored BAIDUEntry.mUserid (message 204) or asks the SDK to log in.
 * loginWithToken stores uid and token and posts them to the login server's /check through an
 * HttpResponseHandler. finishLogin posts to /account, and LoginMessageHandler receives that
 * answer. Progress and errors travel as handler messages: 101 with a percent and 100 with text.
 * Failure closes the dialog and reports onClose to the LoginCallback.
 */
package com.android.inf.ref.baidu;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.brivador.entry.ui.PopupDialog;
import com.brivador.inf.LoginCallback;
import com.brivador.net.AppLog;
import com.brivador.net.CommonUtil;
import com.duoku.platform.single.DKPlatform;

import org.cocos2dx.cpp.R;

/**
 * The login dialog. The SDK signs the player in, the login server checks the SDK's uid and token
 * (/check) and then gives the game account (/account), which goes to the LoginCallback.
 */
public class LoginUI {
    private static LoginUI sInstance;
    final Activity activity;
    final LoginMessageHandler handler;
    Dialog dialog;
    LoginCallback loginListener;
    String uid;
    String token;
    String oauthId;
    String serverId;
    boolean responded;
    int screenWidth;
    int screenHeight;
    private ProgressBar progressBar;

    private LoginUI(final Activity activity) {
        this.activity = activity;
        this.handler = new LoginMessageHandler(this);
    }

    /**
     * A new LoginUI, with a fresh handler and no callback, replaces the shared one whenever the
     * activity differs. setLoginCallback must therefore be called again after the activity
     * changes.
     */
    public static LoginUI getInstance(final Activity activity) {
        if (sInstance == null || sInstance.activity != activity) {
            sInstance = new LoginUI(activity);
        }
        return sInstance;
    }

    /**
     * Static so that helper classes can post an error. The text travels as obj of message 100 and
     * is handled on the handler's looper.
     */
    static void showErrorMessage(final LoginUI loginUI, final String message) {
        loginUI.handler.sendMessage(loginUI.handler.obtainMessage(100, message));
    }

    private String loginUrl() {
        return CommonUtil.getMetaString(activity, "PARAM_LOGIN_URL");
    }

    public void setLoginCallback(final LoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * setContentView must come before findViewById, or progressBar and the close button lookup
     * would be null.
     */
    public void show() {
        AppLog.trace();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_dialog);
        dialog.setCancelable(false);
        progressBar = dialog.findViewById(R.id.login_progress);
        dialog.findViewById(R.id.login_close).setOnClickListener(new CloseButtonListener(this, R.id.login_close));
        dialog.show();
        relayoutLoginView();
        // Message 10001, sent with a 500 ms delay, is cancelled again by closeLoginDialog.
        handler.sendEmptyMessageDelayed(10001, 500L);
        // responded is reset for each new login before either branch can answer.
        responded = false;
        // A known user id skips the SDK login and goes to LoginMessageHandler as message 204.
        // Otherwise the SDK's answer goes to a LoginResponseCallback.
        if (BAIDUEntry.mUserid != null) {
            handler.sendEmptyMessage(204);
        } else {
            DKPlatform.getInstance().login(activity, new LoginResponseCallback(this));
        }
    }

    void showAccountList() {
        // LoginPopupCallback gets the popup along with this LoginUI, so it can act on either
        // button.
        final PopupDialog popupDialog = new PopupDialog(activity, "使用账号 " + BAIDUEntry.mUserid + " 重新登录?");
        popupDialog.setPopupCallback(new LoginPopupCallback(this, popupDialog));
        popupDialog.show();
    }

    void showLoginView() {
        hideLoading();
        DKPlatform.getInstance().loginView(activity, new LoginResponseCallback(this));
    }

    /**
     * uid and token must be stored before onLoginSuccess, which reads them to build the /check
     * form.
     */
    void loginWithToken(final String uid, final String token) {
        this.uid = uid;
        this.token = token;
        onLoginSuccess();
    }

    void onLoginSuccess() {
        // Progress steps are 50 when /check is sent and 80 when /account is sent.
        handler.sendMessage(handler.obtainMessage(101, 50));
        // String concatenation sends a null oauthId as the text null.
        CommonUtil.httpPost(loginUrl() + "/check", "appid=" + BAIDUEntry.mAppid + "&uid=" + uid + "&token=" + token
                + "&oauthid=" + oauthId + "&sdk=" + BAIDUEntry.LOGIN_SDK_TYPE, new HttpResponseHandler(this));
    }

    void finishLogin() {
        handler.sendMessage(handler.obtainMessage(101, 80));
        // The /account answer goes straight to LoginMessageHandler: -2 with the response bytes, or
        // -1 on failure, as CommonUtil.httpPost sends them.
        CommonUtil.httpPost(loginUrl() + "/account", "sdk=" + BAIDUEntry.LOGIN_SDK_TYPE + "&uid=" + uid
                + "&serverid=" + serverId + "&type=" + BAIDUEntry.mLoginType, handler);
    }

    void onLoginFailed() {
        closeLoginDialog();
        if (loginListener != null) {
            loginListener.onClose();
        }
    }

    void onLoginError() {
        showErrorMessage(this, "登录失败");
        onLoginFailed();
    }

    /**
     * Removing 10001 first keeps the delayed message from firing after the dialog is gone. dismiss
     * is skipped when show was never called.
     */
    void closeLoginDialog() {
        handler.removeMessages(10001);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Needs show() first, since progressBar is set only there; before that, both this and
     * hideLoading throw NullPointerException.
     */
    void showProgress(final int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    void relayoutLoginView() {
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The dialog takes four fifths of the screen width, e.g. a 1920 px screen gives 1536 px,
        // and its height wraps its content.
        dialog.getWindow().setLayout(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void uploadUserInfo(final String json) {
        DKPlatform.getInstance().uploadUserInfo(activity, json);
    }
}
