/*
 * Declares the account calls that SyUser and SySdk forward to a user plugin. Sign-in results come
 * back through loginCallBack, which by default passes only the server's verdict on to
 * SySdk.onAuthResult and does not read the extra code and reason.
 */
package com.dravirel.sdk;

import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SySdk;

import org.json.JSONObject;

/**
 * Base of a channel's user plugin, created by SySdk.init from the settings' userPlugin.
 */
public abstract class UserAdapter {
    public abstract boolean isSupportMethod(String strMethodName);
    public abstract void login();
    public abstract void switchLogin();
    public abstract void exit();
    public abstract void logout();
    public abstract void customExtraData(String strParams);
    public abstract boolean customCheck(String param);
    public abstract void submitExtraData(UserExtraData data);

    /**
     * The default is true, so the host keeps its own handling of each lifecycle method unless a
     * plugin overrides this.
     */
    public boolean isNeedCallSuper(String lifeMethod) {
        return true;
    }

    /** The sign-in server's verdict, handed on to the listener's onAuthResult. */
    public void loginCallBack(SyToken t, JSONObject extra) {
        SySdk.getInstance().onAuthResult(t);
    }
}
