/*
 * Checks how the engine's microphone permission request is answered. Each request passes through
 * an explanation dialog confirmed with 确认, then the system permission prompt, and the engine gets
 * RequestAudioPermission with 1 for granted or 0 for denied. A denial without a rationale offers
 * 设置, which opens the app's details settings, and 取消, which leaves the game running.
 */
package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import Common.EngineCallback;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionTest extends GameTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    /**
     * Drives one full request in the order the code needs: the engine call, the confirm click,
     * then an answer to the activity that the confirm started. Each call adds one message to
     * EngineCallback.messages.
     */
    private void request(boolean granted) {
        call("RequestAudioPermission", "");
        click("确认");
        answerMicrophone(shadowOf(activity).getNextStartedActivity(), granted);
    }

    @Test
    public void grantedAfterExplanationThenAtOnce() {
        start();
        request(true);
        // Once the permission is granted, a second request reports 1 at once with no dialog to
        // click, which is why no click follows here.
        call("RequestAudioPermission", "");
        assertEquals("[SDKPlatform RequestAudioPermission 1, SDKPlatform RequestAudioPermission 1]",
                EngineCallback.messages.toString());
    }

    @Test
    public void deniedGivesZeroAndDeniedForGoodOffersSettings() {
        start();
        // While a rationale is still advised, the denial leaves the newest dialog's positive
        // button reading 确认.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        request(false);
        assertEquals("确认", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // With no rationale left, the same denial still reports 0, but the dialog it leaves offers
        // 设置 instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, false);
        request(false);
        assertEquals("[SDKPlatform RequestAudioPermission 0, SDKPlatform RequestAudioPermission 0]",
                EngineCallback.messages.toString());
        click("设置");
        // 设置 starts the details settings screen for this package, built from the action and a
        // package: data URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.dravirel.mrzj",
                settings.getAction() + " " + settings.getDataString());
        request(false);
        // A further denial followed by 取消 must not finish the activity.
        click("取消");
        assertFalse(activity.isFinishing());
    }
}
