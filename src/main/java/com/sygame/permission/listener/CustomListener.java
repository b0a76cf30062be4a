/*
 * Supplies the dialog settings, or null for the defaults, then hears exactly one of onSuccess or
 * onFail for each answered request. onFail's flag is true when some permission can now be granted
 * only in settings.
 */
package com.sygame.permission.listener;

import com.sygame.permission.api.CustomParams;

/** Callback for SYAUTH.requestPermissionCustom: supplies dialog params and receives the outcome. */
public interface CustomListener {
    CustomParams getCustomParams();

    void onFail(int errorCode, String errorMsg, String[] allDeniedPermission, boolean hasAlwaysDeniedPermission);

    void onSuccess();
}
