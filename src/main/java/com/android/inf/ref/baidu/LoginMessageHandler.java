/*
 * Message loop for LoginUI. A what of -2 carries an encoded account response; the codes 100 to 204
 * each drive one UI step (toast, progress, failure, finish, login view, account list); 10001 is a
 * size check that reposts itself; 10005 hides the loading view. Any what value not listed here is
 * treated as a login error.
 */
package com.android.inf.ref.baidu;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.brivador.net.CommonUtil;

import org.json.JSONObject;

class LoginMessageHandler extends Handler {
    final LoginUI loginUI;

    LoginMessageHandler(final LoginUI loginUI) {
        this.loginUI = loginUI;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {

            case -2: {
                try {
                    final JSONObject jsonObject = new JSONObject(new String(CommonUtil.decodeResponse((byte[]) message.obj), "utf-8"));
                    // A "create" response reports cpid and cpuid with the marker "_cmd_quickreg_"
                    // in place of a password, and it skips the iscreate upload below.
                    if (jsonObject.has("usage") && "create".equals(jsonObject.getString("usage"))) {
                        this.loginUI.loginListener.onSuccess(jsonObject.getString("cpid"), jsonObject.getString("cpuid"), "_cmd_quickreg_");
                        this.loginUI.closeLoginDialog();
                        break;
                    }
                    // getString throws if uid, u or p is missing, and the outer catch turns that
                    // into onLoginError.
                    final String uid = jsonObject.getString("uid");
                    final String user = jsonObject.getString("u");
                    final String pass = jsonObject.getString("p");
                    // An empty user name counts as an error even when the other fields are
                    // present.
                    if (user == null || "".equals(user)) {
                        this.loginUI.onLoginError();
                    } else {
                        this.loginUI.loginListener.onSuccess(uid, user, pass);
                        this.loginUI.closeLoginDialog();
                        try {
                            // iscreate defaults to "0" when it is absent. This inner try keeps a
                            // failure in the upload from undoing a success that has already been
                            // reported.
                            final String isCreate = jsonObject.has("iscreate") ? jsonObject.getString("iscreate") : "0";
                            // a newly created account is reported as a role creation
                            if ("1".equalsIgnoreCase(isCreate)) {
                                // The role uses the account uid as roleId and the user name as
                                // roleName, with fixed starting values for level, VIP, server and
                                // balance.
                                final JSONObject roleInfo = new JSONObject();
                                roleInfo.put("actionType", "create");
                                roleInfo.put("roleId", uid);
                                roleInfo.put("roleName", user);
                                roleInfo.put("roleLevel", "0");
                                roleInfo.put("roleVip", "0");
                                roleInfo.put("roleServId", "0");
                                roleInfo.put("roleServName", "s0");
                                roleInfo.put("roleBalance1", "0");
                                this.loginUI.uploadUserInfo(roleInfo.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    this.loginUI.onLoginError();
                }
                break;
            }
            case 100: {
                Toast.makeText(this.loginUI.activity, (String) message.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            case 101: {
                // message.obj must be an Integer here, because the cast unboxes it.
                this.loginUI.showProgress((int) message.obj);
                break;
            }
            case 102: {
                this.loginUI.onLoginFailed();
                break;
            }
            case 103: {
                this.loginUI.finishLogin();
                break;
            }
            case 201: {
                this.loginUI.showLoginView();
                break;
            }
            case 204: {
                this.loginUI.showAccountList();
                break;
            }
            case 10001: {
                // re-layout when the screen size changes while the dialog is shown
                if (this.loginUI.dialog != null && this.loginUI.dialog.isShowing()) {
                    final DisplayMetrics displayMetrics = this.loginUI.activity.getResources().getDisplayMetrics();
                    if (displayMetrics.widthPixels != this.loginUI.screenWidth || displayMetrics.heightPixels != this.loginUI.screenHeight) {
                        this.loginUI.relayoutLoginView();
                    }
                    // Removing pending copies before reposting keeps one check in the queue.
                    // Polling at 500 ms stops once the dialog is gone or hidden, because nothing
                    // reposts it then.
                    this.loginUI.handler.removeMessages(10001);
                    this.loginUI.handler.sendEmptyMessageDelayed(10001, 500L);
                }
                break;
            }
            case 10005: {
                this.loginUI.hideLoading();
                break;
            }
            default: {
                this.loginUI.onLoginError();
                break;
            }
        }
    }
}
