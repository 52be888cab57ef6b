/*
 * Base for the app-level tests. Before each test it makes sure the local login server runs on port
 * 18766 and resets BAIDUEntry's login state, DKPlatform.sPaid and the ConfigStore singleton. It
 * then builds and resumes a fresh AppActivity. The helpers read what the app logged through
 * android.util.Log, grouped by tag, and drive the main looper; waitFor covers results that arrive
 * from other threads.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Looper;

import com.android.inf.ref.baidu.BAIDUEntry;
import com.brivador.net.ConfigStore;
import com.duoku.platform.single.DKPlatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.LoginServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppActivity up (with AppApplication), the login server stand-in running on PARAM_LOGIN_URL's
 * port, and the channel's process-wide state cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server is created for the whole JVM and reused by every test; nothing here
     * stops it.
     */
    private static LoginServer server;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = new LoginServer(18766);
        }
        // These statics outlive a test, so each test starts logged out with the initial login
        // type.
        BAIDUEntry.mUserid = null;
        BAIDUEntry.mToken = null;
        BAIDUEntry.mLoginType = BAIDUEntry.LOGIN_TYPE_INIT;
        DKPlatform.sPaid = false;
        // Nulling the cached instance makes the next use build ConfigStore afresh instead of
        // reusing one from an earlier test.
        ReflectionHelpers.setStaticField(ConfigStore.class, "sInstance", null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The application meta-data that CppCallJava, CommonUtil and ConfigStore read. */
    protected static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.cocos2dx.cpp").applicationInfo.metaData;
    }

    /** The lines the native game stand-in logged. */
    protected static List<String> nativeLog() {
        return log("JavaCallCpp");
    }

    protected static List<String> log(final String tag) {
        final List<String> lines = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that crosses threads. */
    protected static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds, and idles the looper each
        // round so callbacks posted from worker threads run. A last idle and the assert follow
        // even when the condition already holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static void waitForNative(final String line) throws InterruptedException {
        waitFor(() -> nativeLog().contains(line));
    }
}
