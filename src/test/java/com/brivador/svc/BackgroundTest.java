/*
 * Follows the background path: boot-completed and user-present broadcasts lead to PlatFormService
 * being started, and the service's dialog either relaunches AppActivity or just closes.
 * serviceDialog takes the next started-service intent and runs PlatFormService's create and
 * startCommand by hand, because Robolectric records service starts without running them. It then
 * returns the dialog the service shows.
 */
package com.brivador.svc;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppTestBase;
import org.cocos2dx.cpp.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BOOT_COMPLETED and USER_PRESENT start PlatFormService, whose dialog offers to return to the game.
 */
public class BackgroundTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private AlertDialog serviceDialog() {
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PlatFormService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PlatFormService.class, started).create().startCommand(0, 1);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.platform_dialog_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void bootDialogRestartsGame() {
        // Consumes any activity start already recorded, so it cannot be mistaken for the launch
        // the dialog makes.
        shadowOf(activity).getNextStartedActivity();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        serviceDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        final Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void dialogCancelOnlyCloses() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        final AlertDialog dialog = serviceDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancelling must start no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unlockStartsServiceAfterAMinute() throws Exception {
        // The start must come at least 60000 ms of uptime after the broadcast. waitFor keeps
        // idling the looper until the service intent appears.
        final long before = android.os.SystemClock.uptimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertTrue(android.os.SystemClock.uptimeMillis() - before >= 60000L);
        serviceDialog();
    }
}
