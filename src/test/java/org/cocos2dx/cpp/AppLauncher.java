package org.cocos2dx.cpp;

import android.net.Uri;
import android.os.Looper;

import com.brivador.net.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.LoginServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here: the login server stand-in on the port of
 * PARAM_LOGIN_URL, then AppActivity (which creates AppApplication) through its lifecycle, with the
 * app's log on stdout. Run it with: mvn test -Dtest=AppLauncher -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        final String url = CommonUtil.getMetaString(RuntimeEnvironment.getApplication(), "PARAM_LOGIN_URL");
        final LoginServer server = new LoginServer(Uri.parse(url).getPort());
        try {
            final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
