/*
 * Drives LoginUI's SDK answer callback, its HTTP reply handler and its dialog handler directly
 * with crafted input, and checks BAIDUEntry.appInit's main-process rule. Each test starts from
 * shownLoginUI, whose callback records every outcome into events. Assertions then compare those
 * recorded strings, the latest toast and whether the dialog is still showing. Replies are built
 * the way HttpResponseHandler takes them: JSON as Base64 bytes in a message with what = -2.
 * BAIDUEntry's fields are static and shared across tests, so the appInit test puts back the two it
 * changes.
 */
package com.android.inf.ref.baidu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.os.Process;
import android.util.Base64;

import com.brivador.inf.LoginCallback;

import org.cocos2dx.cpp.AppTestBase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The branches of the login's SDK callback, its two handlers and BAIDUEntry.appInit.
 */
public class LoginRulesTest extends AppTestBase {
    /**
     * Each onSuccess adds "uid,user,pass" and each onClose adds "close", in call order. Tests
     * compare the whole list, so a duplicate or extra callback makes them fail.
     */
    private final List<String> events = new ArrayList<>();

    /** The login dialog shown, with nothing asked of the SDK or the server yet. */
    private LoginUI shownLoginUI() {
        // A stored user id is present only while show() runs and is cleared right after. The
        // handlers below therefore start with BAIDUEntry.mUserid null, which lets
        // checkRefusedFails see that nothing wrote it.
        BAIDUEntry.mUserid = "stored";
        final LoginUI loginUI = LoginUI.getInstance(activity);
        loginUI.setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(final String uid, final String user, final String pass) {
                events.add(uid + "," + user + "," + pass);
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        loginUI.show();
        // show() leaves message 204 queued. Removing it keeps that step from running when a test
        // later idles the looper.
        loginUI.handler.removeMessages(204);
        BAIDUEntry.mUserid = null;
        return loginUI;
    }

    private static Message reply(final String json) {
        // Builds a reply as HttpResponseHandler receives one: the JSON encoded with Base64.DEFAULT
        // (line-wrapped with a trailing newline) as the obj of a message with what = -2.
        return Message.obtain(null, -2, Base64.encode(json.getBytes(), Base64.DEFAULT));
    }

    private void assertFailed(final LoginUI loginUI, final String toast) {
        // Idles first so posted work has run before the toast, dialog and events are read. A
        // failure must leave exactly one "close" and no success entry.
        idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(loginUI.dialog.isShowing());
        assertEquals(List.of("close"), events);
    }

    @Test
    public void sdkAnswerFirstFailureShowsLoginViewLaterOneCloses() {
        final LoginUI loginUI = shownLoginUI();
        // A first 7001 answer marks the UI as responded and queues message 201 rather than
        // failing. A second one, with 201 removed, ends in the error toast and a closed dialog.
        new LoginResponseCallback(loginUI).onResponse("{\"function_code\":7001}");
        assertTrue(loginUI.responded);
        assertTrue(loginUI.handler.hasMessages(201));
        loginUI.handler.removeMessages(201);
        new LoginResponseCallback(loginUI).onResponse("{\"function_code\":7001}");
        idle();
        assertEquals("登录失败 Error:7001", ShadowToast.getTextOfLatestToast());
        assertFalse(loginUI.dialog.isShowing());
    }

    @Test
    public void sdkAnswerMissingKeyClosesDialog() {
        final LoginUI loginUI = shownLoginUI();
        // Unlike the 7001 case, this answer closes the dialog at once and queues no message 201.
        new LoginResponseCallback(loginUI).onResponse("{\"function_code\":7000,\"bd_uid\":\"9\",\"bd_token\":\"t\"}");
        assertTrue(loginUI.responded);
        assertFalse(loginUI.dialog.isShowing());
        assertFalse(loginUI.handler.hasMessages(201));
    }

    @Test
    public void checkAcceptedKeepsCredentialsAndFinishes() throws Exception {
        final LoginUI loginUI = shownLoginUI();
        // uid and token are set as an earlier SDK answer would leave them. A check with code "0"
        // copies them into BAIDUEntry and keeps "id" as serverId.
        loginUI.uid = "42";
        loginUI.token = "tk";
        new HttpResponseHandler(loginUI).handleMessage(reply("{\"code\":\"0\",\"id\":\"7\"}"));
        assertEquals("42", BAIDUEntry.mUserid);
        assertEquals("tk", BAIDUEntry.mToken);
        assertEquals("7", loginUI.serverId);
        // The success callback arrives only after work on another thread, so waitFor polls. The
        // expected form is digits, then "u" plus digits, then word characters.
        waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).matches("\\d+,u\\d+,\\w+"));
        assertFalse(loginUI.dialog.isShowing());
    }

    @Test
    public void checkRefusedFails() {
        final LoginUI loginUI = shownLoginUI();
        // A non-zero code still stores the id as serverId but writes no user id. The toast shows
        // the raw reply JSON after its prefix.
        new HttpResponseHandler(loginUI).handleMessage(reply("{\"code\":\"3\",\"id\":\"8\"}"));
        assertEquals("8", loginUI.serverId);
        assertNull(BAIDUEntry.mUserid);
        assertFailed(loginUI, "登录未成功,错误码:{\"code\":\"3\",\"id\":\"8\"}");
    }

    @Test
    public void checkUndecodableReplyFails() {
        final LoginUI loginUI = shownLoginUI();
        // Bytes that are not Base64 give HTTP_VAL_RSP_ERR, a different code from a request that
        // failed outright (what = -1, HTTP_VAL_ERR).
        new HttpResponseHandler(loginUI).handleMessage(Message.obtain(null, -2, "@@not base64@@".getBytes()));
        assertFailed(loginUI, "登录未成功,错误码:HTTP_VAL_RSP_ERR");
    }

    @Test
    public void checkRequestFailedFails() {
        final LoginUI loginUI = shownLoginUI();
        new HttpResponseHandler(loginUI).handleMessage(Message.obtain(null, -1));
        assertFailed(loginUI, "登录未成功,错误码:HTTP_VAL_ERR");
    }

    @Test
    public void accountQuickRegistration() {
        final LoginUI loginUI = shownLoginUI();
        // A reply with usage "create" reports cpid and cpuid with the literal password
        // _cmd_quickreg_ and closes the dialog.
        loginUI.handler.handleMessage(reply("{\"usage\":\"create\",\"cpid\":\"5\",\"cpuid\":\"q5\"}"));
        assertEquals(List.of("5,q5,_cmd_quickreg_"), events);
        assertFalse(loginUI.dialog.isShowing());
    }

    @Test
    public void accountWithEmptyUserFails() {
        final LoginUI loginUI = shownLoginUI();
        // An empty "u" is refused even though uid and p are present.
        loginUI.handler.handleMessage(reply("{\"uid\":\"5\",\"u\":\"\",\"p\":\"x\"}"));
        assertFailed(loginUI, "登录失败");
    }

    @Test
    public void accountNotCreatedUploadsNoRole() {
        final LoginUI loginUI = shownLoginUI();
        // With iscreate "0" the login still succeeds, but the SDK log gets no uploadUserInfo line.
        loginUI.handler.handleMessage(reply("{\"uid\":\"5\",\"u\":\"u5\",\"p\":\"x\",\"iscreate\":\"0\"}"));
        assertEquals(List.of("5,u5,x"), events);
        assertTrue(log("DKPlatform").stream().noneMatch(l -> l.startsWith("uploadUserInfo")));
    }

    @Test
    public void unknownMessageFails() {
        final LoginUI loginUI = shownLoginUI();
        // A what value that none of the handler's cases match ends as a plain login failure.
        loginUI.handler.handleMessage(Message.obtain(null, 999));
        assertFailed(loginUI, "登录失败");
    }

    @Test
    public void appInitOnlyInMainProcessAndAppendsSdkSuffix() {
        final Application app = RuntimeEnvironment.getApplication();
        final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The only listed process has this pid but the ":push" name, so the first appInit leaves
        // LOGIN_SDK_TYPE and the orientation unchanged. Renaming the same object to the package
        // name makes the second call act: it appends the last argument, turning "baidu" into
        // "baidu2", and takes the portrait orientation.
        final ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                "org.cocos2dx.cpp:push", Process.myPid(), null);
        shadowOf(am).setProcesses(List.of(other));
        try {
            BAIDUEntry.appInit(app, BAIDUEntry.SCREEN_ORIENTATION_PORTRAIT, "fee", "2");
            assertEquals("baidu", BAIDUEntry.LOGIN_SDK_TYPE);
            assertEquals(BAIDUEntry.SCREEN_ORIENTATION_LANDSCAPE, BAIDUEntry.mOrientation);
            other.processName = "org.cocos2dx.cpp";
            BAIDUEntry.appInit(app, BAIDUEntry.SCREEN_ORIENTATION_PORTRAIT, "fee", "2");
            assertEquals("baidu2", BAIDUEntry.LOGIN_SDK_TYPE);
            assertEquals(BAIDUEntry.SCREEN_ORIENTATION_PORTRAIT, BAIDUEntry.mOrientation);
        } finally {
            // Restores the static defaults so later tests in the same process start from them.
            BAIDUEntry.LOGIN_SDK_TYPE = "baidu";
            BAIDUEntry.mOrientation = BAIDUEntry.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }
}
