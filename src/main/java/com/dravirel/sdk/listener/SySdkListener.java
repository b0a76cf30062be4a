/*
 * The game sets this through SySdk.setSDKListener before init, because SySdk calls it with no null
 * checks. onAuthResult arrives on the main thread by way of the default loginCallBack.
 */
package com.dravirel.sdk.listener;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;

/**
 * The game's listener for everything the SDK reports.
 */
public interface SySdkListener {
    void onInitResult(InitResult initResult);
    void onLoginResult(String s);
    void onLogout();
    void onSwitchAccount();
    /**
     * This overload, with the account, is the one that SySdk.onSwitchAccount calls.
     */
    void onSwitchAccount(SyAccount syAccount);
    void onResult(int resultCode, String result);
    void onAuthResult(SyToken authResult);
    void onPayResult(PayResult payResult);
    void onCustomData(String methodName, String jsonStr);
}
