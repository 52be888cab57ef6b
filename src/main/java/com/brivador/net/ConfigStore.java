/*
 * Collects device identifiers once, in the constructor of one shared instance, into the public
 * params map. Reads the channel's pay switches from manifest meta-data on each call. The
 * ANDROID_ID entry is always added. The telephony entries are added only when the TelephonyManager
 * calls do not throw.
 */
package com.brivador.net;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device params the game reports, read once, and the channel's pay switches.
 */
public class ConfigStore {
    private static ConfigStore sInstance;
    private final Context context;
    /**
     * LinkedHashMap keeps deviceId, imei and imsi in the order they were put, for anyone who
     * iterates params.
     */
    public Map<String, String> params = new LinkedHashMap<String, String>();

    private ConfigStore(final Context context) {
        this.context = context;
        params.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            params.put("imei", tm.getDeviceId());
            params.put("imsi", tm.getSubscriberId());
        } catch (Exception e) {
            // refused without the phone state permission: the entries stay absent
            AppLog.log("ConfigStore: " + e);
        }
    }

    public static synchronized ConfigStore getInstance(final Context context) {
        if (sInstance == null) {
            // The application context is stored, so the singleton never holds an activity.
            // Contexts passed on later calls are ignored.
            sInstance = new ConfigStore(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean isThirdPayEnabled() {
        // parseBoolean is true only for "true", in any letter case. A missing key gives null and
        // so false.
        return Boolean.parseBoolean(CommonUtil.getMetaString(context, "PARAM_THIRDPAY"));
    }

    public boolean isOtherPayEnabled() {
        return Boolean.parseBoolean(CommonUtil.getMetaString(context, "PARAM_OTHERPAY"));
    }
}
