// Stand-in for vivo's union SDK (a sign-in, billing and device service, not rebuilt here): an account
// dialog, an exit dialog, the store's channel stamp, and a pay that reports the order and answers
// unpaid unless a test's own call set it paid. What the game reports is kept for a reader to see.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.common.PrivacyManager;
import com.vivo.unionsdk.payment.PayReporter;

import java.util.UUID;

public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;
    public static VivoRealNameInfoCallback realNameCallback;
    public static VivoRoleInfo roleInfo;
    public static String loginResult;
    public static VivoPayInfo payInfo;
    private static boolean paid;

    public static void onPrivacyAgreed(Context context) {
        PrivacyManager.getInstance().setPrivacyAgreed(true);
        PayReporter.initialize(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        realNameCallback = callback;
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(ChannelManager.getInstance().getChannel());
    }

    /** The account dialog: OK signs in the name typed, with an openid made from it and a fresh token. */
    public static void login(Activity activity) {
        final EditText name = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("vivo账号登录")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String username = name.getText().toString();
                    String openid = UUID.nameUUIDFromBytes(("vivo:" + username).getBytes()).toString().replace("-", "");
                    accountCallback.onVivoAccountLogin(username, openid, UUID.randomUUID().toString());
                })
                .setNegativeButton("取消", (dialog, which) -> accountCallback.onVivoAccountLoginCancel())
                .show();
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出游戏", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("继续游戏", (dialog, which) -> callback.onExitCancel())
                .show();
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void reportLoginResult(Context context, String code, String reason) {
        loginResult = code + " " + reason;
    }

    /** Only a test's own call may set the pay service to answer paid. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payInfo = info;
        info.setTransNo(UUID.randomUUID().toString().replace("-", ""));
        PayReporter.reportPayInfo(activity, info);
        if (paid) {
            callback.onVivoPayResult(0, "paid");
        } else {
            callback.onVivoPayResult(-1, "unpaid");
        }
    }
}
