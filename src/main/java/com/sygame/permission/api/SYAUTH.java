/*
 * Requests the runtime permissions that are still missing, for one caller at a time.
 * requestPermissionCustom drops permissions already granted, stores the activity, listener and
 * params in static fields, and starts the system request, after an optional explanation dialog.
 * The host must forward onRequestPermissionsResult, which clears that state and reports success or
 * failure. After a permanent denial it also offers the app's settings page.
 */
package com.sygame.permission.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.sygame.permission.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission requests with an optional explanation dialog and a go-to-settings dialog. */
public class SYAUTH {
    /**
     * Answers carrying any other request code are ignored, so requests made elsewhere in the app
     * pass through untouched.
     */
    private static final int REQUEST_CODE = 0x5A01;
    /**
     * These hold the pending request between the call and the system's answer; only one request
     * can be pending at a time.
     */
    private static Activity sActivity;
    private static CustomListener sListener;
    private static CustomParams sParams;

    public static void requestPermissionCustom(Activity activity, CustomListener listener, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        // If everything is already granted, success is reported at once, with no state stored and
        // no dialog shown.
        if (list.isEmpty()) {
            listener.onSuccess();
            return;
        }
        CustomParams params = listener.getCustomParams();
        sActivity = activity;
        sListener = listener;
        // A null from getCustomParams falls back to defaults: no explanation dialog and null
        // texts.
        sParams = params != null ? params : new CustomParams();
        final String[] denied = list.toArray(new String[0]);
        if (sParams.isShowBefore()) {
            new AlertDialog.Builder(activity)
                    .setTitle(sParams.getDialogTitle())
                    .setMessage(sParams.getDialogContent())
                    .setCancelable(false)
                    .setPositiveButton(sParams.getConfirmBtnText(), (d, w) -> activity.requestPermissions(denied, REQUEST_CODE))
                    .show();
        } else {
            activity.requestPermissions(denied, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || sListener == null) return;
        final Activity activity = sActivity;
        CustomListener listener = sListener;
        final CustomParams params = sParams;
        // State is cleared before any callback, so a listener that starts a new request from
        // onSuccess or onFail is not overwritten.
        sActivity = null;
        sListener = null;
        sParams = null;
        List<String> denied = new ArrayList<>();
        boolean hasAlwaysDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A denied permission whose rationale the system won't show can no longer be
                // requested in-app; only the settings page can grant it.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) hasAlwaysDenied = true;
            }
        }
        // An interrupted request answers with empty arrays: that is no grant.
        if (permissions.length > 0 && denied.isEmpty()) {
            listener.onSuccess();
            return;
        }
        // Reports code -1 with every denied permission and whether any of them is permanent. If
        // none is permanent, nothing more follows.
        listener.onFail(-1, "permission denied", denied.toArray(new String[0]), hasAlwaysDenied);
        if (!hasAlwaysDenied) return;
        // For example, RECORD_AUDIO denied with "don't ask again" leads here, and the dialog uses
        // the texts saved with the request.
        new AlertDialog.Builder(activity)
                .setTitle(params.getDialogSettingTitle())
                .setMessage(params.getDialogSettingContent())
                .setCancelable(false)
                .setNegativeButton(params.getDialogSettingExitBtnText(), (d, w) -> {
                    if (params.isExit()) activity.finish();
                })
                .setPositiveButton(params.getDialogSettingToBtnText(), (d, w) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
