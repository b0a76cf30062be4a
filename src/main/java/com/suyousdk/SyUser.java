/*
 * A singleton through which the game reaches the user plugin that SySdk created. Each call looks
 * the plugin up again, so every call except isNeedCallSuper needs the privacy agreement to have
 * built it first.
 */
package com.suyousdk;

import com.dravirel.sdk.UserAdapter;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.listener.CustomListener;

import org.json.JSONObject;

/**
 * The game's account calls, handed to the user plugin that SySdk created.
 */
public class SyUser {
    private static final SyUser instance = new SyUser();

    public static SyUser getInstance() {
        return instance;
    }

    private UserAdapter plugin() {
        return SySdk.getInstance().userPlugin;
    }

    public void login() {
        plugin().login();
    }

    public void logout() {
        // The plugin logs out first; then the game's listener hears onLogout directly, without
        // waiting for any plugin callback.
        plugin().logout();
        SySdk.getInstance().listener.onLogout();
    }

    public void exit() {
        plugin().exit();
    }

    public boolean isSupport(String name) {
        return plugin().isSupportMethod(name);
    }

    public void submitExtraData(UserExtraData data) {
        plugin().submitExtraData(data);
    }

    /** Before the plugins exist (privacy not yet agreed) the host keeps its own handling. */
    public boolean isNeedCallSuper(String lifeMethod) {
        return plugin() == null || plugin().isNeedCallSuper(lifeMethod);
    }

    /** The plugin gets name; the listener hears success when the plugin supports name, else fail. */
    public void customExtraData(String name, JSONObject json, CustomListener listener) {
        // The plugin always receives the name, even when it then reports that name as unsupported
        // and the listener hears fail.
        plugin().customExtraData(name);
        if (plugin().isSupportMethod(name)) {
            listener.success(json);
        } else {
            listener.fail(json);
        }
    }

    /** "1" or "0" from the plugin's customCheck. */
    public String getExtraData(String name, JSONObject json) {
        return plugin().customCheck(name) ? "1" : "0";
    }
}
