/*
 * Forwards the app's and the activity's lifecycle to DKPlatform's shared instance, and turns the
 * SDK's JSON answers into BAIDUEntry's callbacks. Static methods take the Application-level
 * events. Instance methods, reached through obtain, take the activity-level events. Each answer's
 * code is read through functionCode: initSdk reports success on 5000, exit calls back on 8000, and
 * pay maps 6000 to success and 6001 to cancel. The payment thread comes back from createPayTask
 * unstarted, and its result reaches the caller's Handler as a single message.
 */
package com.android.inf.ref.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Process;

import com.brivador.net.AppLog;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands BAIDUEntry's calls to the Baidu SDK and turns its answers into the channel's callbacks.
 */
public class BaiduSdkWrapper {
    private static final String TAG = BaiduSdkWrapper.class.getSimpleName();
    private static BaiduSdkWrapper sInstance;
    private Activity activity;

    /**
     * Creates the shared wrapper lazily under the class lock, then overwrites its activity with
     * the one passed, so the latest caller's activity is the one kept.
     */
    public static synchronized BaiduSdkWrapper obtain(final Activity activity) {
        if (sInstance == null) {
            sInstance = new BaiduSdkWrapper();
        }
        sInstance.activity = activity;
        return sInstance;
    }

    /**
     * The SDK's function_code of an answer, or -1 when it has none.
     */
    private static int functionCode(final String json) {
        // A missing key or text that is not JSON ends in the catch and gives -1. No caller tests
        // for -1 (they test 5000, 8000, 6000 and 6001), so such an answer counts as fail in init
        // and pay, and as nothing in exit.
        try {
            return new JSONObject(json).getInt("function_code");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Application-level hooks: each one hands its arguments unchanged to the DKPlatform shared
     * instance, and no state is kept here.
     */
    public static void init(final Application application) {
        DKPlatform.getInstance().init(application);
    }

    public static void register(final Application application) {
        DKPlatform.getInstance().register(application);
    }

    public static void attach(final Application application, final Context context) {
        DKPlatform.getInstance().attach(application, context);
    }

    public static void onConfigChanged(final Application application, final Configuration configuration) {
        DKPlatform.getInstance().onConfigChanged(application, configuration);
    }

    public static void onLowMem() {
        DKPlatform.getInstance().onLowMem();
    }

    public static void onTrimMem(final int level) {
        DKPlatform.getInstance().onTrimMem(level);
    }

    public static void terminate(final Application application) {
        DKPlatform.getInstance().terminate(application);
    }

    public void initSdk(final Activity activity) {
        // Only the landscape constant passes true. Any other BAIDUEntry.mOrientation value passes
        // false.
        final boolean landscape = BAIDUEntry.mOrientation == BAIDUEntry.SCREEN_ORIENTATION_LANDSCAPE;
        DKPlatform.getInstance().init(activity, landscape, BAIDUEntry.mAppid, BAIDUEntry.mAppkey, BAIDUEntry.mAppSecret, new IDKSDKCallBack() {
            @Override
            public void onResponse(final String json) {
                AppLog.logEvent("initlistener", "onResponse", json);
                // With no init callback registered, the answer is only logged. Otherwise 5000
                // gives success, and every other code, including -1 from an unreadable answer,
                // gives fail.
                if (BAIDUEntry.mSdkInitCallback == null) {
                    return;
                }
                if (functionCode(json) == 5000) {
                    BAIDUEntry.mSdkInitCallback.success();
                } else {
                    BAIDUEntry.mSdkInitCallback.fail();
                }
            }
        });
    }

    /**
     * Returns 1 at once, before the SDK answers. The callback runs later, and only when the
     * answer's code is 8000 and a callback was given, so any other answer leaves the game running.
     */
    public int exit(final Activity activity, final BAIDUEntry.ExitCallback callback) {
        DKPlatform.getInstance().exit(activity, new IDKSDKCallBack() {
            @Override
            public void onResponse(final String json) {
                AppLog.logEvent("exitlistener", "onResponse", json);
                if (functionCode(json) == 8000 && callback != null) {
                    callback.exit();
                }
            }
        });
        return 1;
    }

    /**
     * Order matters: the SDK is destroyed while the activity is still alive, the activity is
     * finished, and then the whole process is killed, so nothing after this call runs in this
     * process.
     */
    public void killApp(final Activity activity) {
        DKPlatform.getInstance().destroy(activity);
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    /**
     * The thread asks the SDK to pay and sends the handler one message whose obj is the result
     * map: result (success, cancel or fail), real_fee_value and real_fee_type.
     */
    public Thread createPayTask(final Handler handler, final Activity activity, final String price, final String orderId, final String description, final String userId, final String payType) {
        // The thread is returned without being started, so the caller must start it. The handler
        // then delivers the result on its own looper, whichever thread the SDK answers on.
        return new Thread(new Runnable() {
            @Override
            public void run() {
                final OrderInfo orderInfo = new OrderInfo();
                orderInfo.price = price;
                orderInfo.orderId = orderId;
                orderInfo.description = description;
                AppLog.log(TAG, "pay " + orderInfo + " user=" + userId + ",type=" + payType);
                DKPlatform.getInstance().pay(activity, orderInfo.price, orderInfo.orderId, orderInfo.description, new IDKSDKCallBack() {
                    @Override
                    public void onResponse(final String json) {
                        AppLog.logEvent("paylistener", "onResponse", json);
                        final Map<String, String> result = new HashMap<String, String>();
                        final int code = functionCode(json);
                        // Example: code 6000 with price "6" gives {result=success,
                        // real_fee_value=6, real_fee_type=baidu}. Code 6001 gives {result=cancel,
                        // real_fee_type=baidu}. Any other code, -1 included, gives result=fail.
                        // real_fee_value is absent in both cases that are not success.
                        if (code == 6000) {
                            result.put("result", "success");
                            result.put("real_fee_value", price);
                        } else {
                            result.put("result", code == 6001 ? "cancel" : "fail");
                        }
                        result.put("real_fee_type", "baidu");
                        // The message's what is 0 and the result map is its obj. Each SDK answer,
                        // a repeated one included, becomes one message.
                        handler.sendMessage(handler.obtainMessage(0, result));
                    }
                });
            }
        });
    }

    /**
     * Activity-level hooks: each passes its arguments unchanged to the DKPlatform shared instance
     * and keeps no state here.
     */
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        DKPlatform.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onAttachedToWindow(final Activity activity) {
        DKPlatform.getInstance().onAttachedToWindow(activity);
    }

    public void onDestroy(final Activity activity) {
        DKPlatform.getInstance().onDestroy(activity);
    }

    public void onNewIntent(final Activity activity, final Intent intent) {
        DKPlatform.getInstance().onNewIntent(activity, intent);
    }

    public void onPause(final Activity activity) {
        DKPlatform.getInstance().onPause(activity);
    }

    public void onRequestPermissionResult(final Activity activity, final int requestCode, final String[] permissions, final int[] results) {
        DKPlatform.getInstance().onRequestPermissionResult(activity, requestCode, permissions, results);
    }

    public void onRestart(final Activity activity) {
        DKPlatform.getInstance().onRestart(activity);
    }

    public void onResume(final Activity activity) {
        DKPlatform.getInstance().onResume(activity);
    }

    public void onStart(final Activity activity) {
        DKPlatform.getInstance().onStart(activity);
    }

    public void onStop(final Activity activity) {
        DKPlatform.getInstance().onStop(activity);
    }

    public void notifyPauseGame(final Activity activity) {
        DKPlatform.getInstance().notifyPauseGame(activity);
    }
}
