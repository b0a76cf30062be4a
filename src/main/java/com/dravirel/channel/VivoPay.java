/*
 * Turns one PayParams into a vivo pay order and starts vivo's pay on the given activity. Vivo's
 * result code and message are wrapped in a PayResult and handed to SySdk.onPayResult, which passes
 * them to the game's listener. The constructor keeps nothing, so no state carries over between
 * purchases.
 */
package com.dravirel.channel;

import android.app.Activity;
import android.util.Log;

import com.dravirel.sdk.PayAdapter;
import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.PayResult;
import com.suyousdk.SySdk;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Bridges SyPay to the vivo union SDK's pay; vivo's answer goes back to SySdk as a PayResult.
 */
public class VivoPay extends PayAdapter {
    // Created by SySdk.init with the game's activity, as VivoUser is; pay gets the activity it needs.
    public VivoPay(Activity context) {
    }

    @Override
    public void pay(Activity activity, PayParams data) {
        // The order number is the time in milliseconds with a random tail, unique per purchase.
        String cpOrderNo = System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000);
        // The app id is read from the vivoAppId setting on every call, so SySdk.init must have
        // loaded the settings first. The price goes over as its decimal text, so 60 becomes "60",
        // and the extension goes over as vivo's ext info.
        VivoPayInfo payInfo = new VivoPayInfo(SySdk.getInstance().getSDKParams().getString("vivoAppId"),
                cpOrderNo,
                data.getProductName(),
                data.getProductDesc(),
                data.getPrice() + "",
                data.getExtension());
        VivoUnionSDK.pay(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, String msg) {
                Log.i("SDKDelegate", "vivo pay result code=" + code + "; msg=" + msg);
                // Every code reaches the listener unchanged, whether it means success or failure;
                // nothing here maps it.
                SySdk.getInstance().onPayResult(new PayResult(code, msg));
            }
        });
    }
}
