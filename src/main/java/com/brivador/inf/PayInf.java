/*
 * Static helpers for the process and for intents. isMainPid tells whether the running process has
 * the package's name. exit ends the game through BAIDUEntry when an AppActivity exists.
 * openBrowser and startPackage start activities in a new task.
 */
package com.brivador.inf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.android.inf.ref.baidu.BAIDUEntry;

import org.cocos2dx.cpp.AppActivity;

/**
 * Process and intent helpers of the shell.
 */
public class PayInf {

    /**
     * True when this process's name is the package name.
     */
    public static boolean isMainPid(final Context context) {
        // Finds this process among the running ones by pid. If it is not listed, the answer is
        // false.
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static void exit() {
        // Does nothing until AppActivity.onCreate has set mInstance.
        if (AppActivity.mInstance != null) {
            BAIDUEntry.killApp(AppActivity.mInstance);
        }
    }

    public static void openBrowser(final Context context, final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as a service, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPackage(final Context context, final String pkg) {
        // getLaunchIntentForPackage returns null for a package that is missing or has no launcher
        // activity, and then addFlags throws NullPointerException.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
