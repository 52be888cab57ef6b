/*
 * Calls CppCallJava's static entry points with AppActivity running and checks the results against
 * values set through Robolectric's shadows: storage, memory, network and telephony state,
 * application meta-data, the clipboard, started intents and scheduled alarms. Effects on native
 * are read from the JavaCallCpp log and effects on the SDK from the DKPlatform log. The test where
 * the app exits swaps in a security manager so the JVM keeps running. The restart test reads the
 * scheduled alarm instead of a relaunch.
 */
package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.inf.ref.baidu.BAIDUEntry;
import com.brivador.net.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.security.Permission;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game shell, from CppCallJava with AppActivity up.
 */
public class ShellTest extends AppTestBase {

    @Test
    public void appStartAndLifecycleReachTheSdk() {
        // App start reads appid and secret from meta-data, runs the SDK's application and activity
        // setup, and sends native only appEnterFore().
        assertEquals("10001", BAIDUEntry.mAppid);
        assertEquals("sampleappsecret", BAIDUEntry.mAppSecret);
        assertTrue(log("DKPlatform").containsAll(List.of("attach", "init application", "register", "onStart", "onResume")));
        assertEquals(List.of("appEnterFore()"), nativeLog());
        BAIDUEntry.pauseGame(activity);
        // A second activity, paused and stopped, gives the SDK's onPause and onStop and native
        // appEnterBack().
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop();
        assertTrue(log("DKPlatform").containsAll(List.of("notifyPauseGame", "onPause", "onStop")));
        assertTrue(nativeLog().contains("appEnterBack()"));
    }

    @Test
    public void deviceAndAppInfo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 512 MiB available comes back as 512 * 1024 = 524288, so getAvailMem reports bytes /
        // 1024.
        memoryInfo.availMem = 512L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // With this package-manager feature present, isHasLiuHaiScrn returns 1.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // A connected wifi network gives connect state 1.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

        final String sdPath = CppCallJava.getSDPath();
        // With storage mounted, the returned path ends in the package name, and that directory
        // exists after the call.
        assertTrue(sdPath.endsWith("/org.cocos2dx.cpp"));
        assertTrue(new File(sdPath).isDirectory());
        assertEquals(1, CppCallJava.isSDExist());
        assertEquals("org.cocos2dx.cpp", CppCallJava.getPackageName());
        assertEquals(Build.VERSION.RELEASE, CppCallJava.getPlatformVer());
        assertEquals("1.0", CppCallJava.getVersionName());
        assertEquals(1, CppCallJava.getVersionCode());
        assertEquals(512 * 1024, CppCallJava.getAvailMem());
        assertEquals(1, CppCallJava.isHasLiuHaiScrn());
        assertEquals(1, CppCallJava.getConnectState());
    }

    @Test
    public void storedDeviceParamsAndChannelMetaData() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860001");
        shadowOf(tm).setSubscriberId("46000 9");
        assertEquals("a1b2", CppCallJava.getDeviceID());
        assertEquals("860001", CppCallJava.getPhoneIMEI());
        assertEquals("46000 9", CppCallJava.getPhoneIMSI());
        // The query joins company, vendor and patch id from meta-data with the device ids, and the
        // IMSI's space is form-encoded as "+". connectivity=2 matches what getConnectState gives
        // for Robolectric's default connected mobile network, shown in connectStateCodes.
        assertEquals("&company_name=brivador&vendor_id=9601&pacth_id=2&deviceId=a1b2&imei=860001&imsi=46000+9&connectivity=2",
                CppCallJava.getAppPramas());
        assertEquals("9601", CppCallJava.getVtid());
        assertEquals("brivador", CppCallJava.getVtname());
        assertEquals("2", CppCallJava.getSvid());
        assertEquals("U1", CppCallJava.getUiTag());
        assertEquals("E2", CppCallJava.getEdition());
        assertEquals("L1", CppCallJava.getChargeVer());
    }

    @Test
    public void copyToClipboard() {
        // Idling before the read lets any posted work set the clip.
        CppCallJava.copyToClipboard("invite-42");
        idle();
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void phoneCallAndBrowserIntents() {
        CppCallJava.makeTelePhoneCalls("10086");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
        // A null number falls back to the dial URI tel:4000000000.
        CppCallJava.makeTelePhoneCalls(null);
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        CppCallJava.openBrowser("http://127.0.0.1/news");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/news", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void installStartsInstallerAndExits() throws Exception {
        final File apk = new File(activity.getApplicationInfo().dataDir, "update.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        final SecurityManager previous = System.getSecurityManager();
        // install ends in System.exit. This manager allows every permission but turns exit into a
        // SecurityException that carries the status. The JVM therefore survives, and the test can
        // check exit code 0 and what install did before exiting.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(final Permission perm) {
            }

            @Override
            public void checkExit(final int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            CppCallJava.install(apk.getPath());
            fail("install returned without exiting");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored whether or not install exits.
            System.setSecurityManager(previous);
        }
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        // Before exiting, install starts a view intent for the file URI with the package-archive
        // type, destroys the SDK and finishes the activity.
        assertEquals("file://" + apk.getPath(), intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue(log("DKPlatform").contains("destroy"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartSchedulesLaunchIntent() {
        CppCallJava.reStartPkg();
        assertTrue(activity.isFinishing());
        final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The saved intent is taken out of the PendingIntent on the next scheduled alarm and must
        // target AppActivity.
        final Intent launch = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void saveBreakPointKeepsHistory() {
        CppCallJava.saveBreakPoint(5);
        CppCallJava.saveBreakPoint(12);
        // Each call appends "x" and the number to pref pr6, so short histories are kept whole.
        assertEquals("x5x12", CommonUtil.readPref(activity, "pr6", ""));
        // 130 characters are stored. After saving 17, the first two characters are gone and "x17"
        // is appended, leaving 131.
        final String stored = "0123456789".repeat(13);
        CommonUtil.writePref(activity, "pr6", stored);
        CppCallJava.saveBreakPoint(17);
        assertEquals(stored.substring(2) + "x17", CommonUtil.readPref(activity, "pr6", ""));
    }

    @Test
    public void exitConfirmedReachesNativeAndKillsApp() {
        // Confirming exit sends exitGame() to native and exit and destroy to the SDK, then
        // finishes the activity. exitGameForThird then finishes the second activity, the one
        // created last.
        CppCallJava.exitGame();
        idle();
        assertTrue(nativeLog().contains("exitGame()"));
        assertTrue(log("DKPlatform").containsAll(List.of("exit", "destroy")));
        assertTrue(activity.isFinishing());
        final AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        CppCallJava.exitGameForThird();
        idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void showDialogThroughEngineHandler() {
        // An idle is needed before the dialog can be read.
        activity.showDialog("Notice", "Server busy");
        idle();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Server busy", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void metaDataFallbacksAndTwoCharacterRule() throws Exception {
        // A one-character PARAM_UITAG gives U0 and an empty PARAM_EDITION gives E1. Without
        // PARAM_GIVER the charge version is L0. Missing PARAM_VTID and PARAM_VTNAME give "0" and
        // null, and getAppPramas shrinks to the bare company prefix.
        metaData().putString("PARAM_UITAG", "U");
        metaData().putString("PARAM_EDITION", "");
        metaData().remove("PARAM_GIVER");
        metaData().remove("PARAM_VTID");
        metaData().remove("PARAM_VTNAME");
        assertEquals("U0", CppCallJava.getUiTag());
        assertEquals("E1", CppCallJava.getEdition());
        assertEquals("L0", CppCallJava.getChargeVer());
        assertEquals("0", CppCallJava.getVtid());
        assertNull(CppCallJava.getVtname());
        assertEquals("&company_name=", CppCallJava.getAppPramas());
        // With no meta-data bundle at all, the getters fall back to vendor 9508, its fixed name,
        // svid "01" and UI tag U0.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("org.cocos2dx.cpp").applicationInfo.metaData = null;
        assertEquals("9508", CppCallJava.getVtid());
        assertEquals("VT_XC_NEED_PREV", CppCallJava.getVtname());
        assertEquals("01", CppCallJava.getSvid());
        assertEquals("U0", CppCallJava.getUiTag());
    }

    @Test
    public void connectStateCodes() {
        final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network and a network still connecting both give 9. A connected mobile network gives
        // 2, and its extra info changes that: "4g3gnet" gives 3, "cmnet4g" gives 4, while "4G"
        // stays at 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(9, CppCallJava.getConnectState());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, false));
        assertEquals(9, CppCallJava.getConnectState());
        final NetworkInfo mobile = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        assertEquals(2, CppCallJava.getConnectState());
        mobile.setExtraInfo("4g3gnet");
        assertEquals(3, CppCallJava.getConnectState());
        mobile.setExtraInfo("cmnet4g");
        assertEquals(4, CppCallJava.getConnectState());
        mobile.setExtraInfo("4G");
        assertEquals(2, CppCallJava.getConnectState());
    }
}
