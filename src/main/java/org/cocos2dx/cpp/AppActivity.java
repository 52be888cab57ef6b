/*
 * The Cocos2d-x activity that connects the game's native code to the Baidu channel.
 * activityHandler handles these codes: 153 starts the SDK, 257 and 258 exit, 259 copies text to
 * the clipboard, and 513 and 514 call the loginCus and loginForBnd entries. When SDK init
 * succeeds, it goes on to BAIDUEntry.login. Login and init results go back to native code through
 * JavaCallCpp. Each lifecycle callback is handed to BAIDUEntry after the superclass runs.
 */
package org.cocos2dx.cpp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.inf.ref.baidu.BAIDUEntry;
import com.brivador.inf.LoginCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHandler;

/**
 * The game's activity. Native calls reach it through CppCallJava, which posts their work to the
 * activity handler; the Baidu channel reports back through the callbacks below.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    public static AppActivity mInstance;

    /**
     * An init failure is reported to native code as a failed login (0). On success, the SDK login
     * starts at once.
     */
    private final BAIDUEntry.SdkInitCallback initCallback = new BAIDUEntry.SdkInitCallback() {
        @Override
        public void fail() {
            JavaCallCpp.onThirdLoginCallback(0);
        }

        @Override
        public void success() {
            BAIDUEntry.login(AppActivity.this);
        }
    };

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(final String uid, final String user, final String pass) {
            Log.i(TAG, "login onSuccess uid=" + uid + ",user=" + user);
            // A bind login hands user and password to the bind callback. Any other login type
            // calls insertUser before reporting success as 1.
            if (BAIDUEntry.mLoginType == BAIDUEntry.LOGIN_TYPE_BND) {
                JavaCallCpp.onThirdLoginBndCallback(user, pass);
            } else {
                JavaCallCpp.insertUser(user, 0, pass);
                JavaCallCpp.onThirdLoginCallback(1);
            }
        }

        @Override
        public void onClose() {
            // Closing without an account is reported as 0, the same as an init failure.
            JavaCallCpp.onThirdLoginCallback(0);
        }
    };

    private final BAIDUEntry.ExitCallback exitCallback = new BAIDUEntry.ExitCallback() {
        @Override
        public void exit() {
            // Native code hears of the exit before BAIDUEntry.killApp is called.
            JavaCallCpp.exitGame();
            BAIDUEntry.killApp(AppActivity.this);
        }
    };

    private final Handler activityHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            Log.i(TAG, "activity handler msg.what=" + msg.what);
            switch (msg.what) {
                case 153:
                    // Both callbacks go in with the SDK start. Login begins only when
                    // initCallback.success runs.
                    BAIDUEntry.sdkInit(AppActivity.this, initCallback, loginCallback, null);
                    break;
                case 257:
                // 257 and 258 share the exit path.
                case 258:
                    BAIDUEntry.exitGame(AppActivity.this, exitCallback);
                    break;
                case 259:
                    final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The text comes from the message's data bundle under the key content. A
                    // missing key puts null text on the clipboard.
                    clipboard.setPrimaryClip(ClipData.newPlainText("content", msg.getData().getString("content")));
                    break;
                case 513:
                    BAIDUEntry.loginCus(AppActivity.this);
                    break;
                case 514:
                    BAIDUEntry.loginForBnd(AppActivity.this);
                    break;
                // Codes not listed here are only logged.
                default:
                    break;
            }
        }
    };

    public Handler getActivityHandler() {
        return activityHandler;
    }

    /**
     * The six ints travel in the message's data bundle to the Cocos2dx mHandler under
     * HANDLER_PAY_INFO. getData creates the bundle if it is missing, so the puts land in the
     * message that is sent.
     */
    public void pay(final int userid, final int money, final int paypoint, final int chargetype, final int chargeentrance, final int serverid) {
        final Message msg = new Message();
        msg.what = Cocos2dxHandler.HANDLER_PAY_INFO;
        final Bundle bundle = msg.getData();
        bundle.putInt("userid", userid);
        bundle.putInt("money", money);
        bundle.putInt("paypoint", paypoint);
        bundle.putInt("chargetype", chargetype);
        bundle.putInt("chargeentrance", chargeentrance);
        bundle.putInt("serverid", serverid);
        this.mHandler.sendMessage(msg);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and never cleared here, so it points at the activity created
        // most recently.
        mInstance = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BAIDUEntry.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BAIDUEntry.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK hears of resume before native code is told the app is in the foreground. onPause
        // keeps the same order for the background.
        BAIDUEntry.onResume(this);
        JavaCallCpp.appEnterFore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BAIDUEntry.onPause(this);
        JavaCallCpp.appEnterBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BAIDUEntry.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BAIDUEntry.onDestroy(this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        BAIDUEntry.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BAIDUEntry.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BAIDUEntry.onRequestPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BAIDUEntry.onAttachedToWindow(this);
    }
}
