/*
 * A singleton that forwards each purchase straight to SySdk's pay plugin. That plugin exists only
 * after the privacy agreement has let init create the plugins.
 */
package com.suyousdk;

import android.app.Activity;

import com.dravirel.sdk.PayParams;

/**
 * The game's pay call, handed to the pay plugin that SySdk created.
 */
public class SyPay {
    private static final SyPay instance = new SyPay();

    public static SyPay getInstance() {
        return instance;
    }

    public void pay(Activity activity, PayParams params) {
        SySdk.getInstance().payPlugin.pay(activity, params);
    }
}
