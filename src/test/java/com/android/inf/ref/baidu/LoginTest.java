/*
 * Runs the Baidu login end to end through CppCallJava against the local login server that
 * AppTestBase starts. Results are read from the native log (JavaCallCpp tag), the SDK log
 * (DKPlatform tag), toasts and dialogs. firstLogin is the shared prefix the other flows need: it
 * leaves a stored user and token, and after that thirdAccountLogin shows a confirmation popup.
 * Replies cross threads, so tests wait with waitFor or waitForNative instead of one idle.
 */
package com.android.inf.ref.baidu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;

import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.cpp.AppTestBase;
import org.cocos2dx.cpp.CppCallJava;
import org.cocos2dx.cpp.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Baidu login, from CppCallJava with AppActivity up and the login server stand-in running.
 */
public class LoginTest extends AppTestBase {

    /** SDK init, the silent login's failure, the login view, /check and /account: the user it gave. */
    private String firstLogin() throws InterruptedException {
        // The native log then reads appEnterFore(), insertUser(user, 0, password),
        // onThirdLoginCallback(1). The user is the text between "insertUser(" and the first comma,
        // so "insertUser(u12, 0, ab)" gives "u12".
        CppCallJava.sendMessageSdkInitLogin();
        waitForNative("onThirdLoginCallback(1)");
        final String insert = nativeLog().get(1);
        assertTrue(insert, insert.matches("insertUser\\(u\\d+, 0, \\w+\\)"));
        return insert.substring("insertUser(".length(), insert.indexOf(','));
    }

    /**
     * In these tests it is called only after firstLogin, when thirdAccountLogin shows an alert
     * dialog instead of the login view.
     */
    private AlertDialog popup() {
        CppCallJava.thirdAccountLogin();
        idle();
        final AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void click(final AlertDialog dialog, final int button) {
        // Idles after the click so the listener's posted work runs before anything is asserted.
        dialog.getButton(button).performClick();
        idle();
    }

    private long count(final String line) {
        // Counts exact matches, so a test can wait for a second callback line rather than for any
        // occurrence.
        return nativeLog().stream().filter(line::equals).count();
    }

    @Test
    public void sdkInitAndFirstLogin() throws Exception {
        final String user = firstLogin();
        assertEquals(List.of("appEnterFore()", "onThirdLoginCallback(1)"), List.of(nativeLog().get(0), nativeLog().get(2)));
        final List<String> sdk = log("DKPlatform");
        // SDK init gets appid 10001 in landscape. A first login uploads a "create" action whose
        // roleName is the inserted user.
        assertTrue(sdk.containsAll(List.of("init appid=10001 landscape=true", "login", "loginView")));
        assertTrue(sdk.stream().anyMatch(l -> l.startsWith("uploadUserInfo {\"actionType\":\"create\",")
                && l.contains(",\"roleName\":\"" + user + "\"")));
        assertNotNull(BAIDUEntry.mUserid);
        assertNotNull(BAIDUEntry.mToken);
        assertFalse(LoginUI.getInstance(activity).dialog.isShowing());
    }

    @Test
    public void loginAgainWithStoredAccount() throws Exception {
        final String user = firstLogin();
        // The positive button reuses the stored account: the second insertUser line equals the
        // first, and no second uploadUserInfo is sent.
        click(popup(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count("onThirdLoginCallback(1)") == 2);
        assertEquals(nativeLog().get(1), nativeLog().get(3));
        assertEquals(1, log("DKPlatform").stream().filter(l -> l.startsWith("uploadUserInfo")).count());
        assertTrue(nativeLog().get(3).startsWith("insertUser(" + user + ","));
    }

    @Test
    public void loginAgainCancelled() throws Exception {
        firstLogin();
        // The negative button reports onThirdLoginCallback(0) to native and closes the login
        // dialog.
        click(popup(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(nativeLog().contains("onThirdLoginCallback(0)"));
        assertFalse(LoginUI.getInstance(activity).dialog.isShowing());
    }

    @Test
    public void bindLogin() throws Exception {
        final String user = firstLogin();
        // Bind login has its own confirmation dialog and answers on onThirdLoginBndCallback with
        // the same user, without a second onThirdLoginCallback(1).
        CppCallJava.loginForBnd();
        idle();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> nativeLog().stream().anyMatch(l -> l.startsWith("onThirdLoginBndCallback(" + user + ", ")));
        assertEquals(1, count("onThirdLoginCallback(1)"));
    }

    @Test
    public void loginForPaySendsItsLoginType() throws Exception {
        final List<String> requests = new CopyOnWriteArrayList<>();
        // A second server on a free port records each request's path and body. It answers every
        // path with one Base64 reply that carries both the /check fields (code, id) and the
        // /account fields (uid, u, p).
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes()));
            final byte[] reply = Base64.getEncoder().encode("{\"code\":\"0\",\"id\":\"1\",\"uid\":\"1\",\"u\":\"u1\",\"p\":\"p1\"}".getBytes());
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // Must be set before firstLogin so that all four requests reach this server: /check
            // then /account for the first login, and the same pair again for the pay login.
            metaData().putString("PARAM_LOGIN_URL", "http://127.0.0.1:" + server.getAddress().getPort());
            firstLogin();
            BAIDUEntry.loginForPay(activity);
            idle();
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> count("onThirdLoginCallback(1)") == 2);
            // Index 1 is the first login's /account request, ending with type=0. Index 3 is the
            // pay login's, ending with type=4.
            assertTrue(requests.get(1), requests.get(1).startsWith("/account?") && requests.get(1).endsWith("&type=0"));
            assertTrue(requests.get(3), requests.get(3).startsWith("/account?") && requests.get(3).endsWith("&type=4"));
        } finally {
            // Stops the server even when an assertion fails, so its port and thread do not carry
            // into later tests.
            server.stop(0);
        }
    }

    @Test
    public void closeButtonClosesDialog() throws Exception {
        firstLogin();
        popup();
        final LoginUI loginUI = LoginUI.getInstance(activity);
        // The layout's close view has the same result as cancelling: callback 0 and a closed
        // dialog.
        loginUI.dialog.findViewById(R.id.login_close).performClick();
        assertFalse(loginUI.dialog.isShowing());
        assertTrue(nativeLog().contains("onThirdLoginCallback(0)"));
    }

    @Test
    public void refusedOrUnreachableServerFailsLogin() throws Exception {
        firstLogin();
        // With an empty token the check comes back as {"code":"1"}, which the toast shows. The
        // port 1 URL then makes the request itself fail, giving HTTP_VAL_ERR and a second callback
        // 0.
        BAIDUEntry.mToken = "";
        click(popup(), DialogInterface.BUTTON_POSITIVE);
        waitForNative("onThirdLoginCallback(0)");
        assertEquals("登录未成功,错误码:{\"code\":\"1\"}", ShadowToast.getTextOfLatestToast());

        metaData().putString("PARAM_LOGIN_URL", "http://127.0.0.1:1");
        BAIDUEntry.mToken = "t1";
        click(popup(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count("onThirdLoginCallback(0)") == 2);
        assertEquals("登录未成功,错误码:HTTP_VAL_ERR", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadUserInfoByApp() {
        // The JSON reaches the SDK unchanged, after the "uploadUserInfo " prefix.
        BAIDUEntry.uploadUserInfoByApp(activity, "{\"actionType\":\"levelup\"}");
        assertTrue(log("DKPlatform").contains("uploadUserInfo {\"actionType\":\"levelup\"}"));
    }

    @Test
    public void screenSizeChangeRelaysOutDialog() throws Exception {
        firstLogin();
        popup();
        final LoginUI loginUI = LoginUI.getInstance(activity);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // After the metrics are widened, advancing the main looper 600 ms runs the delayed work
        // that picks up screenWidth. The dialog width is then 800, four fifths of 1000.
        metrics.widthPixels = 1000;
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1000, loginUI.screenWidth);
        assertEquals(800, loginUI.dialog.getWindow().getAttributes().width);
    }
}
