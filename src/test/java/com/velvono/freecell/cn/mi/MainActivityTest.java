/*
 * Launches MainActivity once per test and checks what the app does around the game page: the SDK
 * init log, the full-screen window flags, the exit dialog on back and its dismissal on destroy,
 * and how a new intent is handled.
 */
package com.velvono.freecell.cn.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: Robolectric makes the manifest's application, then launches
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the three flags the activity must keep set on the decor view; the checks mask away
     * all other flags.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * JUnit makes a new instance of the class for each test, so every test gets a freshly set-up
     * activity.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @Test
    public void startsTheSdkAndShowsTheGameFullScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AirgameApplication);
        // Init in the stub reports back before it returns, so the success log is already written
        // during setup.
        assertEquals("Init success", ShadowLog.getLogsForTag("Game").get(0).msg);
        assertNotNull(activity.findViewById(R.id.layout));
        assertNotNull(activity.findViewById(R.id.web_view));
        View decor = activity.getWindow().getDecorView();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility() & FULL_SCREEN);

        // Clearing every flag and then pausing and resuming checks that resume sets full screen
        // again.
        decor.setSystemUiVisibility(0);
        controller.pause().resume();
        assertEquals(FULL_SCREEN, decor.getSystemUiVisibility() & FULL_SCREEN);
    }

    @Test
    public void backAsksTheExitDialogAndCancelStays() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Cancel has no listener, so it only dismisses the dialog; idling lets the dismissal run,
        // and the activity must not finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyTellsTheSdk() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Destroying the activity while the exit dialog is still open must close it, which the
        // stub's onMainActivityDestory does.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newIntentBecomesTheIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        controller.newIntent(intent);
        // The activity must keep the new intent as its own instead of the launch intent.
        assertSame(intent, activity.getIntent());
    }
}
