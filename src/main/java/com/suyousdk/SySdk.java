/*
 * A singleton that links the game to the channel plugins. init loads the settings and holds
 * everything back until a privacy agreement, which is kept in the "sysdk" preferences. After the
 * agreement the user, pay and analytics plugins are built by reflection and the listener hears
 * onInitResult. On sign-in, account or onSwitchAccount reports to the listener, then verify posts
 * the account with the shared custom config to verifyUrl and returns the verdict to the user
 * plugin. SyUser and SyPay read the package-private fields directly.
 */
package com.suyousdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayAdapter;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.SDKParams;
import com.dravirel.sdk.UserAdapter;
import com.dravirel.sdk.listener.SySdkListener;
import com.dravirel.sdk.plugin.Analytics;
import com.dravirel.sdk.plugin.AnalyticsAdapter;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.sygame.permission.api.SYAUTH;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * The studio SDK: privacy agreement, plugins from the settings, sign-in verification and the
 * listener that the game sets.
 */
public class SySdk {
    private static final String TAG = "SySdk";
    private static final SySdk instance = new SySdk();
    /**
     * Bound to the main looper, so a background thread can hand work to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every verify call and grown only by setCustomConfig; keys are never removed, and a
     * later value replaces an earlier one with the same key.
     */
    private final JSONObject customConfig = new JSONObject();
    private Activity context;
    private SDKParams params;
    SySdkListener listener;
    /**
     * Both stay null until the privacy agreement is given.
     */
    UserAdapter userPlugin;
    PayAdapter payPlugin;

    public static SySdk getInstance() {
        return instance;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setSDKListener(SySdkListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the settings, then asks for the privacy agreement once; agreeing is kept, so a later
     * start goes straight on, and disagreeing ends the game.
     */
    public void init(final Activity activity) {
        // The settings load before the agreement check, so isLandscape and getChannel already work
        // while the dialog is open.
        context = activity;
        params = new SDKParams(activity);
        final SharedPreferences prefs = activity.getSharedPreferences("sysdk", Context.MODE_PRIVATE);
        // On this path onPrivacyAgreed runs inside init itself; on a first start it runs only from
        // the agree button.
        if (prefs.getBoolean("privacyAgreed", false)) {
            onPrivacyAgreed();
            return;
        }
        // The dialog can't be cancelled, so back or an outside tap can't close it and leave the
        // SDK without plugins; only the two buttons go on.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The agreement is stored before the plugins are built, so it stays recorded
                    // even if building them throws.
                    prefs.edit().putBoolean("privacyAgreed", true).apply();
                    onPrivacyAgreed();
                })
                .setNegativeButton("不同意", (dialog, which) -> exit(activity))
                .show();
    }

    /**
     * Runs on the main thread, coming from init or a dialog button. The listener hears result 1001
     * first, then the plugins are built, and onInitResult comes last, once they all exist.
     */
    private void onPrivacyAgreed() {
        listener.onResult(1001, "用户同意隐私协议");
        userPlugin = (UserAdapter) newPlugin(params.getString("userPlugin"));
        payPlugin = (PayAdapter) newPlugin(params.getString("payPlugin"));
        // substring(10) drops the ten characters of "analytics.", so the key analytics.ad
        // registers its value's class under "ad", which is the name getAdAnalytics looks up.
        for (String name : params.names()) {
            if (name.startsWith("analytics.")) {
                Analytics.getInstance().add(name.substring(10), (AnalyticsAdapter) newPlugin(params.getString(name)));
            }
        }
        listener.onInitResult(new InitResult());
    }

    private Object newPlugin(String className) {
        try {
            // A null or unknown class name, a class without a public Activity constructor, or a
            // constructor that throws all become an IllegalStateException naming the class. That
            // exception stops the rest of onPrivacyAgreed.
            return Class.forName(className).getConstructor(Activity.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("plugin " + className, e);
        }
    }

    public boolean isLandscape() {
        // Only the exact lowercase text "landscape" gives true; a missing key gives false.
        return "landscape".equals(params.getString("orientation"));
    }

    public String getChannel() {
        return params.getString("channel");
    }

    /** The user plugin's answer; false before the plugins exist (privacy not yet agreed). */
    public boolean isSupportMethod(String name) {
        return userPlugin != null && userPlugin.isSupportMethod(name);
    }

    /**
     * On the main thread the runnable runs before this returns; from any other thread it runs on a
     * later pass of the main loop.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Merged into the custom config that goes with each sign-in verification. */
    public void setCustomConfig(JSONObject config) {
        // Copying key by key keeps existing keys that config lacks. A null config, or a failure
        // partway through, is only logged, and keys already copied stay.
        try {
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                customConfig.put(key, config.get(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "setCustomConfig " + e);
        }
    }

    /**
     * The listener hears the login before verification starts, so onLoginResult never waits for
     * the server; the verdict comes later through the user plugin's loginCallBack.
     */
    public void account(SyAccount account) {
        listener.onLoginResult(account.getSdkUserID());
        verify(account);
    }

    /**
     * Same order as account: the listener first learns of the switch, then the new account is
     * verified.
     */
    public void onSwitchAccount(SyAccount account) {
        listener.onSwitchAccount(account);
        verify(account);
    }

    /**
     * Posts the account to the sign-in server off the main thread; its answer, or a failed token
     * when it can't be reached, goes to the user plugin's loginCallBack on the main thread.
     */
    private void verify(final SyAccount account) {
        // Each call starts a new thread, so two quick sign-ins verify in parallel and their
        // answers may arrive in either order.
        new Thread(() -> {
            SyToken token;
            JSONObject extra = new JSONObject();
            try {
                JSONObject request = new JSONObject();
                request.put("sdkUserID", account.getSdkUserID());
                request.put("token", account.getToken());
                request.put("channel", getChannel());
                request.put("customConfig", customConfig);
                // A missing verifyUrl, a network error, a body that isn't JSON, or a missing
                // integer code all fall to the catch below.
                JSONObject answer = new JSONObject(post(params.getString("verifyUrl"), request.toString()));
                // Success means code 0 exactly. {"code":0,"userID":"u1","token":"t"} gives a
                // successful token, while code 3 gives a failed one. An absent userID or token
                // becomes an empty string.
                token = new SyToken(answer.getInt("code") == 0, answer.optString("userID"), answer.optString("token"));
                extra.put("code", answer.getInt("code"));
                extra.put("reason", answer.optString("reason"));
            } catch (Exception e) {
                Log.e(TAG, "verify " + e);
                // extra then carries code -1 with the exception text as the reason, so the plugin
                // still gets exactly one callback.
                token = new SyToken(false, null, null);
                try {
                    extra.put("code", -1);
                    extra.put("reason", e.toString());
                } catch (Exception ignored) {
                }
            }
            // Copied to a final local because the lambda can't capture token, which is assigned on
            // two paths.
            final SyToken result = token;
            runOnMainThread(() -> userPlugin.loginCallBack(result, extra));
        }).start();
    }

    /**
     * Sends the body as a UTF-8 JSON POST, with at most 5 s to connect and 10 s per read, and
     * returns the response body decoded as UTF-8.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        // With output enabled, HttpURLConnection sends a POST.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // getInputStream throws on HTTP error statuses, so a 4xx or 5xx answer fails just like a
        // network error.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * UserAdapter.loginCallBack calls this; the verdict reaches the game unchanged.
     */
    public void onAuthResult(SyToken token) {
        listener.onAuthResult(token);
    }

    public void onPayResult(PayResult result) {
        listener.onPayResult(result);
    }

    /**
     * The context must be an Activity. Finishing it is how the disagree button of the privacy
     * dialog ends the game.
     */
    public void exit(Context context) {
        ((Activity) context).finish();
    }

    public void openMarket(Activity activity, String packageName, String extraJson, String errMsg) {
        try {
            // Opens the store page through the market: scheme; if no app can handle it, errMsg is
            // shown in a toast.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public void openUrl(String url, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null or empty pkgName lets any app that handles the URL open it. Otherwise only that
        // package may, and if it can't, the failure is just logged.
        if (pkgName != null && !pkgName.equals("")) {
            intent.setPackage(pkgName);
        }
        try {
            // Starts from the init activity, so init must have run first.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "openUrl " + e);
        }
    }

    /**
     * The host activity must forward its results here, or SYAUTH never finishes the requests it
     * started.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SYAUTH.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * None of the lifecycle hooks below does anything here.
     */
    public void onCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
