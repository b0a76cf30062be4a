/*
 * Base for Robolectric tests that start EngineActivity the way the engine does and drive it
 * through the main looper. Before each test it starts the servers and clears the recorded engine
 * messages. start builds the activity and can tap the privacy dialog's agree button. call sends an
 * engine method with JSON and runs the queued main-thread work. click, answerMicrophone and await
 * let a test answer dialogs, permission requests and background work.
 */
package com.dravirel.mrzj;

import static org.robolectric.Shadows.shadowOf;

import Common.EngineActivity;
import Common.EngineCallback;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Starts the launcher activity as the engine does, with the stand-in servers running. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected EngineActivity activity;

    @Before
    public void startServers() throws Exception {
        server.StandInServer.start();
        // The messages are static, so clearing them keeps one test's engine output out of the
        // next.
        EngineCallback.messages.clear();
    }

    protected EngineActivity start(Intent intent, boolean agree) {
        // setup takes the activity through create, start and resume, so its startup, including any
        // dialog it shows, happens within this line.
        activity = Robolectric.buildActivity(EngineActivity.class, intent).setup().get();
        if (agree) {
            // "同意" is the agree button's label in SySdk's privacy dialog.
            click("同意");
        }
        return activity;
    }

    protected EngineActivity start() {
        return start(null, true);
    }

    protected void call(String method, String json) {
        activity.platform.callMethodCallback(method, json);
        // Idling runs what the call posted to the main looper; work on other threads still needs
        // await.
        idle();
    }

    /** The engine's i-th message as target, method, param. */
    protected static String[] message(int i) {
        // Splits only at the first two spaces, so the param may contain spaces: "Game OnPay a b"
        // gives Game, OnPay and "a b".
        return EngineCallback.messages.get(i).split(" ", 3);
    }

    protected static void idle() {
        // Runs everything now due on the main looper, including work that other threads posted to
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(String label) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive and negative buttons of the latest dialog are searched; a neutral
        // button, or any older dialog, is never matched.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equals(label)) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Answers the system's microphone request that the activity started, as Android hands it back. */
    protected void answerMicrophone(Intent asked, boolean granted) {
        if (granted) {
            // Granting through the shadow application makes later permission checks see the grant,
            // not just this one result.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        // Delivers the answer as the result of the intent that was asked, with one permission name
        // and its granted or denied value.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        idle();
    }

    /** Waits, letting the main looper run, until the background work makes condition true. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 polls 20 ms apart, about 5 seconds, idling the main looper each time so that
        // posted callbacks can make the condition true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more after the last wait, so a condition that became true on the final idle
        // still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
