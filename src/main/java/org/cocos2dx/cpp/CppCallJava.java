/*
 * Static bridge that the native game layer calls for device, package, manifest and network facts
 * and for platform actions. Almost every method reaches Android through the static
 * AppActivity.mInstance, so that field must be set first. Methods that test it for null return
 * fallbacks; the rest throw a NullPointerException without it. Device identifiers come from
 * ConfigStore's params map, channel values from manifest meta-data with hard-coded defaults. Exit,
 * login and clipboard actions are not done here but posted as numbered messages to the activity's
 * handler. Most failures become default values or are swallowed.
 */
package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;

import com.brivador.net.AppLog;
import com.brivador.net.CommonUtil;
import com.brivador.net.ConfigStore;
import com.brivador.inf.PayInf;

import java.io.File;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class CppCallJava {
    private static final String Tag = "CppCallJava";
    /**
     * Fallbacks returned by getVtname, getVtid and getSvid when the manifest meta-data lookup
     * throws.
     */
    private static final String PARAM_VTNAME = "VT_XC_NEED_PREV";
    private static final String PARAM_VTID = "9508";
    private static final String PARAM_SVID = "01";

    /**
     * Returns the external-storage path joined with the package name, creating that directory if
     * needed, or an empty string when storage is not mounted or no activity exists.
     */
    public static String getSDPath() {
        final String extStr = Environment.getExternalStorageState();
        String sdPath = "";
        if (extStr.equals(Environment.MEDIA_MOUNTED) && (AppActivity.mInstance != null)) {
            File sdDir = Environment.getExternalStorageDirectory();

            final String path = sdDir.getPath();
            // Avoids a doubled or missing separator: "/sdcard" and "/sdcard/" both become
            // "/sdcard/" plus the package name.
            if (!path.endsWith("/")) {
                sdPath = path + "/" + CppCallJava.getPackageName();
            } else {
                sdPath = path + CppCallJava.getPackageName();
            }
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return sdPath;
    }

    public static String getPackageName() {
        // Catching every Exception also covers a null mInstance, which then yields null rather
        // than a crash.
        PackageInfo pi = null;
        try {
            pi = AppActivity.mInstance.getPackageManager().getPackageInfo(
                    AppActivity.mInstance.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi != null ? pi.packageName : null;
    }

    public static String getPlatformVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Falls back to "0000" only when there is no activity or the params map is null or empty; a
     * non-empty map without a "deviceId" key returns null.
     */
    public static String getDeviceID() {
        if (AppActivity.mInstance != null) {
            final Map<String, String> deviceMap = ConfigStore.getInstance(AppActivity.mInstance).params;
            if (deviceMap != null && !deviceMap.isEmpty()) {
                try {
                    return deviceMap.get("deviceId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "0000";
    }


    /**
     * Only NameNotFoundException is caught here, so a null mInstance still throws.
     */
    public static String getVersionName() {
        PackageInfo pi = null;
        try {
            pi = AppActivity.mInstance.getPackageManager().getPackageInfo(
                    AppActivity.mInstance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionName : null;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user must still place the call.
     * A null argument is replaced by a fixed fallback number.
     */
    public static void makeTelePhoneCalls(final String inum) {
        Log.i(Tag, "CppCallJava:makeTelePhoneCalls. inum = " + inum);
        final String num = (inum == null) ? "4000000000" : inum;
        try {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + num));
            AppActivity.mInstance.startActivity(phoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(final String str) {
        Log.i(Tag, "CppCallJava:copyToClipboard:" + str);
        // Message code 259 carries the text under the "content" key; the copying is done by
        // whoever handles that code on the activity's handler.
        final Message msg = new Message();
        msg.what = 259;
        msg.getData().putString("content", str);
        AppActivity.mInstance.getActivityHandler().sendMessage(msg);
    }

    public static void sendMessageSdkInitLogin() {
        // Each of these bridge methods only posts an empty message with a fixed code; the activity
        // handler decides what each code does.
        AppActivity.mInstance.getActivityHandler().sendEmptyMessage(153);
    }

    /**
     * Fixed answers to native queries; none of them consults any state.
     */
    public static int isProcessPayCancel() {
        return 0;
    }

    public static int isHasBindSdk() {
        return 1;
    }

    public static int isHasLiuHaiScrn() {
        // Converts the boolean check into the 1/0 integer the native side expects.
        return (isLiuHaiScrn(AppActivity.mInstance) ? 1 : 0);
    }

    public static int isGameForThird() {
        return 1;
    }

    public static int isNeedThirdAccountLogin() {
        return 1;
    }

    public static int getVersionCode() {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = AppActivity.mInstance.getPackageManager().getPackageInfo(AppActivity.mInstance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void thirdAccountLogin() {
        AppActivity.mInstance.getActivityHandler().sendEmptyMessage(513);
    }

    public static void exitGame() {
        AppActivity.mInstance.getActivityHandler().sendEmptyMessage(257);
    }

    public static void exitGameForThird() {
        AppActivity.mInstance.getActivityHandler().sendEmptyMessage(258);
    }
    public static void loginForBnd() {
        AppActivity.mInstance.getActivityHandler().sendEmptyMessage(514);
    }

    /**
     * Hands an APK file to the system installer and then ends this process.
     */
    public static void install(String apkPath) {
        Log.i(Tag, "CppCallJava:installApk");
        try {
            // An APK inside the app's private data directory is made world-readable first so the
            // installer can read it; a failure there is only printed and the install still
            // proceeds.
            if (apkPath.startsWith(AppActivity.mInstance.getApplicationInfo().dataDir)) {
                Runtime.getRuntime().exec("chmod 444 " + apkPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            // A missing file returns silently, leaving the game running.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        AppActivity.mInstance.startActivity(intent);
        AppLog.trace();
        // The installer intent is dispatched before PayInf.exit and System.exit(0), so the install
        // screen appears after this process is gone.
        PayInf.exit();
        System.exit(0);
    }

    /**
     * Finishes the activity and schedules its launch intent one second later through AlarmManager;
     * any failure is swallowed.
     */
    public static void reStartPkg() {
        Log.i(Tag, "CppCallJava:reStartPkg");
        try {
            AppActivity.mInstance.finish();
            Intent intent = AppActivity.mInstance.getPackageManager().getLaunchIntentForPackage(
                    AppActivity.mInstance.getPackageName());
            PendingIntent restartIntent = PendingIntent.getActivity(
                    AppActivity.mInstance.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) AppActivity.mInstance.getSystemService(Context.ALARM_SERVICE);
            // RTC, unlike RTC_WAKEUP, does not wake a sleeping device, so the relaunch may wait
            // until the device is awake.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                    restartIntent);
        } catch (Exception e) {
        }
    }

    /**
     * True only when the package manager reports the named system feature; any exception yields
     * false.
     */
    public static boolean isLiuHaiScrn(Context context) {
        boolean isLiuHai = false;
        try {
            isLiuHai = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(Tag, "CppCallJava:isLiuHaiScrn:" + isLiuHai);
        return isLiuHai;
    }

    /**
     * Appends "x" plus the entrance id to the "pr6" preference; all failures are silently ignored.
     */
    public static void saveBreakPoint(int entranceId) {
        try {
            String prefKey = "pr6";
            // append the entrance id to the stored history, keeping its last 128 characters
            String history = CommonUtil.readPref(AppActivity.mInstance,prefKey,"");
            // Trimming happens before appending, so the stored string can exceed 128 characters: a
            // 130-character history becomes its last 128 characters plus "x7", 130 in all, for
            // entrance 7.
            if(history.length()>128)
                history =history.substring(history.length()-128);
            history = history + "x" + entranceId;
            CommonUtil.writePref(AppActivity.mInstance,prefKey,history);
        } catch (Exception e) {
        }
    }

    public static int isSDExist() {
        final String extStr = Environment.getExternalStorageState();
        // Returns 1 when external storage is mounted and 0 otherwise.
        if (extStr.equals(Environment.MEDIA_MOUNTED)) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 9 when there is no activity, no available network, or Wi-Fi that is not connected; 1
     * for connected Wi-Fi; 2 for mobile; 3 or 4 when the mobile extra info mentions "3g" or "4g".
     */
    public static int getConnectState() {
        int state = 9;
        if (AppActivity.mInstance != null) {
            final ConnectivityManager cm = (ConnectivityManager) AppActivity.mInstance
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                final NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    final int nType = info.getType();
                    if (nType == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                        state = 1;
                    } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                        state = 2;
                        final String extraInfo = info.getExtraInfo();
                        if (extraInfo != null) {
                            // "3g" is tested first, so extra info containing both substrings gives
                            // 3.
                            if (extraInfo.contains("3g")) {
                                state = 3;
                            } else if (extraInfo.contains("4g")) {
                                state = 4;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return state;
    }

    /**
     * Like getDeviceID, but reads "imsi" and falls back to "0".
     */
    public static String getPhoneIMSI() {
        if (AppActivity.mInstance != null) {
            final Map<String, String> deviceMap = ConfigStore.getInstance(AppActivity.mInstance).params;
            if (deviceMap != null && !deviceMap.isEmpty()) {
                try {
                    return deviceMap.get("imsi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "0";
    }

    /**
     * Reads "imei" from the same params map, with "0000" as the fallback.
     */
    public static String getPhoneIMEI() {
        if (AppActivity.mInstance != null) {
            final Map<String, String> deviceMap = ConfigStore.getInstance(AppActivity.mInstance).params;
            if (deviceMap != null && !deviceMap.isEmpty()) {
                try {
                    return deviceMap.get("imei");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "0000";
    }

    /**
     * Builds a URL-encoded query fragment that starts with "&": company_name, vendor_id and
     * pacth_id from manifest meta-data, then every params entry, then connectivity from
     * getConnectState.
     */
    public static String getAppPramas() {
        String sb = "";
        if (AppActivity.mInstance != null) {
            final Map<String, String> deviceMap = ConfigStore.getInstance(AppActivity.mInstance).params;
            if (deviceMap != null && !deviceMap.isEmpty()) {
                try {
                    ApplicationInfo pi = AppActivity.mInstance.getPackageManager().getApplicationInfo(
                            AppActivity.mInstance.getPackageName(), PackageManager.GET_META_DATA);
                    // Returns an empty string when there is no activity or the params map is null
                    // or empty.
                    if (pi != null) {
                        sb = sb+("&");
                        sb = sb+(URLEncoder.encode("company_name", "UTF-8"));
                        sb = sb+("=");
                        // URLEncoder.encode throws on null, so missing "PARAM_VTNAME" meta-data
                        // ends the build here. Because sb is reassigned step by step, the fragment
                        // built so far ("&company_name=") is what gets returned.
                        sb = sb+(URLEncoder.encode(pi.metaData.getString("PARAM_VTNAME"), "UTF-8"));
                        sb = sb+("&");
                        sb = sb+(URLEncoder.encode("vendor_id", "UTF-8"));
                        sb = sb+("=");
                        sb = sb+(URLEncoder.encode(String.valueOf(pi.metaData.getInt("PARAM_VTID")), "UTF-8"));
                        sb = sb+("&");
                        sb = sb+(URLEncoder.encode("pacth_id", "UTF-8"));
                        sb = sb+("=");
                        sb = sb+(URLEncoder.encode(String.valueOf(pi.metaData.getInt("PARAM_SVID")), "UTF-8"));
                        // Entries appear in the map's own iteration order; a null value is encoded
                        // as an empty string.
                        Iterator<Map.Entry<String, String>> iter = deviceMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            if (null != entry) {
                                sb = sb+("&");
                                sb = sb+(URLEncoder.encode(entry.getKey(), "UTF-8"));
                                sb = sb+("=");
                                sb = sb+(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                            }
                        }
                        int connect=getConnectState();
                        sb = sb+("&");
                        sb = sb+(URLEncoder.encode("connectivity", "UTF-8"));
                        sb = sb+("=");
                        sb = sb+(URLEncoder.encode(""+connect, "UTF-8"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb;
    }

    public static void pay(final int userid, final int money, final int paypoint, final int chargetype, final int chargeentrance, final int serverid) {
        Log.i(Tag, "pay userid=" + userid + ",money=" + money + ",paypoint=" + paypoint + ",chargetype=" + chargetype + ",chargeentrance=" + chargeentrance + ",serverid=" + serverid);
        // Only logs the arguments and forwards them unchanged to the activity's pay method.
        AppActivity.mInstance.pay(userid,money,paypoint,chargetype,chargeentrance,serverid);
    }
    public static void openBrowser(final String urlString) {
        try {
            // Exceptions from PayInf.openBrowser are swallowed, so a bad URL simply does nothing.
            PayInf.openBrowser(AppActivity.mInstance, urlString);
        } catch (Exception e) {
        }
    }

    public static int getMusicState() {
        // Fixed values reported to the native side regardless of state.
        return 1;
    }

    public static int isGameForThirdParty() {
        return 436;
    }

    /**
     * Bundle.getInt returns 0 for an absent key, so missing "PARAM_VTID" gives "0". Only a failed
     * lookup or null meta-data falls back to "9508".
     */
    public static String getVtid() {
        String Vtid;
        try {
            final Context ctxt = AppActivity.mInstance;
            Log.i(Tag, "getVtid");
            final ApplicationInfo pi = ctxt.getPackageManager().getApplicationInfo(ctxt.getPackageName(),
                    PackageManager.GET_META_DATA);
            Vtid = (String.valueOf(pi.metaData.getInt("PARAM_VTID")));
        } catch (Exception e) {
            Vtid = PARAM_VTID;
        }
        return Vtid;
    }

    /**
     * A missing "PARAM_VTNAME" key returns null, since there is no length check here, unlike
     * getUiTag.
     */
    public static String getVtname() {
        String Vtname;
        try {
            Log.i(Tag, "getVtname");
            final ApplicationInfo pi = AppActivity.mInstance.getPackageManager().getApplicationInfo(
                    AppActivity.mInstance.getPackageName(), PackageManager.GET_META_DATA);
            Vtname = pi.metaData.getString("PARAM_VTNAME");
        } catch (Exception e) {
            Vtname = PARAM_VTNAME;
        }

        return Vtname;
    }

    /**
     * Same pattern as getVtid: an absent key gives "0", and a failed lookup gives "01".
     */
    public static String getSvid() {
        String Svid;
        try {
            Log.i(Tag, "getSvid");
            final ApplicationInfo pi = AppActivity.mInstance.getPackageManager().getApplicationInfo(
                    AppActivity.mInstance.getPackageName(), PackageManager.GET_META_DATA);
            Svid = (String.valueOf(pi.metaData.getInt("PARAM_SVID")));
        } catch (Exception e) {
            Svid = PARAM_SVID;
        }
        return Svid;
    }

    /**
     * Returns the "PARAM_UITAG" meta-data string, replacing any failure, null or value shorter
     * than two characters with "U0".
     */
    public static String getUiTag() {
        String Uitag;
        try {
            Log.i(Tag, "getUiTag");
            final ApplicationInfo pi = AppActivity.mInstance.getPackageManager().getApplicationInfo(
                    AppActivity.mInstance.getPackageName(), PackageManager.GET_META_DATA);
            Uitag = pi.metaData.getString("PARAM_UITAG");
        } catch (Exception e) {
            Uitag = "U0";
        }
        // For example, a manifest value of "U" becomes "U0", while "U3" is kept.
        if (Uitag == null || Uitag.length() < 2) {
            Uitag = "U0";
        }
        return Uitag;
    }

    /**
     * Same rule as getUiTag for "PARAM_EDITION", with "E1" as the default.
     */
    public static String getEdition() {
        String Edition;
        try {
            Log.i(Tag, "getEdition");
            final ApplicationInfo pi = AppActivity.mInstance.getPackageManager().getApplicationInfo(
                    AppActivity.mInstance.getPackageName(), PackageManager.GET_META_DATA);
            Edition = pi.metaData.getString("PARAM_EDITION");
        } catch (Exception e) {
            Edition = "E1";
        }
        if (Edition == null || Edition.length() < 2) {
            Edition = "E1";
        }
        return Edition;
    }

    /**
     * Same rule for "PARAM_GIVER", with "L0" as the default.
     */
    public static String getChargeVer() {
        String Giver;
        try {
            Log.i(Tag, "getChargeVer");
            final ApplicationInfo pi = AppActivity.mInstance.getPackageManager().getApplicationInfo(
                    AppActivity.mInstance.getPackageName(), PackageManager.GET_META_DATA);
            Giver = pi.metaData.getString("PARAM_GIVER");
        } catch (Exception e) {
            Giver = "L0";
        }
        if (Giver == null || Giver.length() < 2) {
            Giver = "L0";
        }
        return Giver;
    }

    public static int getAvailMem() {
        return getAvailMemIn(AppActivity.mInstance);
    }

    /**
     * Reports available memory in KiB; 0 when the query throws.
     */
    public static int getAvailMemIn(Context context) {
        AppLog.trace();
        int availMem = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            AppLog.log("getAvailMemIn.1: " + memoryInfo.availMem);
            // availMem is in bytes, so dividing by 1024 gives KiB before narrowing to int.
            availMem = (int) (memoryInfo.availMem / 1024L);
            AppLog.log("getAvailMemIn.2: " + availMem);
            // The int cast can wrap: 2^31 KiB (2 TiB) narrows to -2^31, which is then replaced by
            // 1048576, that is 1 GiB in KiB.
            if (availMem < 0) {
                availMem = 1048576;
                AppLog.log("getAvailMemIn.3: " + 1048576);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availMem;
    }
}
