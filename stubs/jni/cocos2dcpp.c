/*
 * Stand-in for the native game (libcocos2dcpp), which is not rebuilt here: every native method of
 * org.cocos2dx.cpp.JavaCallCpp logs its name and arguments through android.util.Log with the tag
 * JavaCallCpp, and those that answer return 0.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "JavaCallCpp"), (*env)->NewStringUTF(env, text));
}

static void logStrings(JNIEnv *env, const char *name, jstring first, jint number, jstring second, int withNumber) {
    char text[512];
    const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
    if (withNumber) {
        snprintf(text, sizeof text, "%s(%s, %d, %s)", name, a ? a : "null", (int) number, b ? b : "null");
    } else {
        snprintf(text, sizeof text, "%s(%s, %s)", name, a ? a : "null", b ? b : "null");
    }
    if (a) (*env)->ReleaseStringUTFChars(env, first, a);
    if (b) (*env)->ReleaseStringUTFChars(env, second, b);
    logLine(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_onJniMsgTask(JNIEnv *env, jclass cls, jint task) {
    char text[64];
    snprintf(text, sizeof text, "onJniMsgTask(%d)", (int) task);
    logLine(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_payEntryCb(JNIEnv *env, jclass cls, jint userId, jint balance,
        jint point, jint entryId, jint swId, jint pId, jint status) {
    char text[160];
    snprintf(text, sizeof text, "payEntryCb(%d, %d, %d, %d, %d, %d, %d)", (int) userId, (int) balance, (int) point,
             (int) entryId, (int) swId, (int) pId, (int) status);
    logLine(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_exitGame(JNIEnv *env, jclass cls) {
    logLine(env, "exitGame()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_exitGameCpp(JNIEnv *env, jclass cls) {
    logLine(env, "exitGameCpp()");
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_setGoldNum(JNIEnv *env, jclass cls, jlong balance, jlong gold,
        jlong reward, jlong coupons) {
    char text[160];
    snprintf(text, sizeof text, "setGoldNum(%lld, %lld, %lld, %lld)", (long long) balance, (long long) gold,
             (long long) reward, (long long) coupons);
    logLine(env, text);
    return 0;
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_setMusicState(JNIEnv *env, jclass cls, jboolean bg) {
    logLine(env, bg ? "setMusicState(true)" : "setMusicState(false)");
    return 0;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_insertUser(JNIEnv *env, jclass cls, jstring user, jint useIcon,
        jstring code) {
    logStrings(env, "insertUser", user, useIcon, code, 1);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_insertUserHeader(JNIEnv *env, jclass cls, jstring user,
        jint useIcon, jstring code) {
    logStrings(env, "insertUserHeader", user, useIcon, code, 1);
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_getUserIdFromCpp(JNIEnv *env, jclass cls) {
    logLine(env, "getUserIdFromCpp()");
    return 0;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_onThirdLoginCallback(JNIEnv *env, jclass cls, jint result) {
    char text[64];
    snprintf(text, sizeof text, "onThirdLoginCallback(%d)", (int) result);
    logLine(env, text);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_onThirdLoginBndCallback(JNIEnv *env, jclass cls,
        jstring account, jstring code) {
    logStrings(env, "onThirdLoginBndCallback", account, 0, code, 0);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_appEnterFore(JNIEnv *env, jclass cls) {
    logLine(env, "appEnterFore()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_JavaCallCpp_appEnterBack(JNIEnv *env, jclass cls) {
    logLine(env, "appEnterBack()");
}
