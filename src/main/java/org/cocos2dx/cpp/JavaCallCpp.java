/*
 * Declares native entry points that Java code calls to notify the native game layer about
 * payments, balances, logins, music and app focus. Their bodies live in a native library. That
 * library must already be loaded when any of these is called, or the JVM throws
 * UnsatisfiedLinkError.
 */
package org.cocos2dx.cpp;

public class JavaCallCpp {

    public static native void onJniMsgTask(int task);

    public static native void payEntryCb(int userId, int balance, int point, int entryId, int swId, int pId, int status);

    public static native void exitGame();

    public static native void exitGameCpp();

    public static native int setGoldNum(long balance, long gold, long Reward, long coupons);

    public static native int setMusicState(boolean bg);

    public static native void insertUser(String wxUserName, int useIcon, String wxThirdCode);

    public static native void insertUserHeader(String wxUserName, int useIcon, String wxThirdCode);

    public static native int getUserIdFromCpp();

    public static native void onThirdLoginCallback(int result);

    public static native void onThirdLoginBndCallback(String account, String code);

    public static native void appEnterFore();

    public static native void appEnterBack();

}
