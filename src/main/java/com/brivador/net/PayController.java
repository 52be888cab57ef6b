package com.brivador.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.inf.ref.baidu.BAIDUEntry;

import java.util.Map;

/**
 * One payment: start() hands it to the channel, whose result map comes back to the callback with
 * the four strings given here. paytype is the price in yuan, paypoint its description and schedule
 * the user id.
 */
public class PayController {
    private final Activity activity;
    private final String contentType;
    private final String schedule;
    private final String paypoint;
    private final String paytype;
    private int payType;
    private PayCallback callback;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(final Message msg) {
            AppLog.log("pay result: " + msg.obj);
            if (callback != null) {
                callback.pay(contentType, schedule, paypoint, paytype, (Map<String, String>) msg.obj);
            }
        }
    };

    public PayController(final Activity activity, final String contentType, final String schedule, final String paypoint, final String paytype) {
        this.activity = activity;
        this.contentType = contentType;
        this.schedule = schedule;
        this.paypoint = paypoint;
        this.paytype = paytype;
    }

    public void setPayType(final int payType) {
        this.payType = payType;
    }

    public void setCallback(final PayCallback callback) {
        this.callback = callback;
    }

    public void start() {
        final String orderId = schedule + "_" + System.currentTimeMillis();
        BAIDUEntry.sPayEntry(handler, activity, paytype, orderId, paypoint, schedule, String.valueOf(payType), contentType);
    }
}
