/*
 * Loads the key-value settings once from the app's assets and serves them by key. A missing or
 * unreadable file is only logged, which leaves every key absent, so getString returns null for all
 * of them.
 */
package com.dravirel.sdk;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Set;

/**
 * The SDK's settings, read from assets/sysdk.properties: channel, orientation, plugin classes,
 * pushApiKey, the vivo app id and the sign-in server's address.
 */
public class SDKParams {
    private final Properties properties = new Properties();

    public SDKParams(Context context) {
        try (InputStream in = context.getAssets().open("sysdk.properties")) {
            // The UTF-8 reader is needed because Properties.load on a raw stream assumes
            // ISO-8859-1, which would garble non-Latin values.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.e("SDKParams", "sysdk.properties: " + e);
        }
    }

    /** The value of key, or null when absent. */
    public String getString(String key) {
        return properties.getProperty(key);
    }

    public Set<String> names() {
        return properties.stringPropertyNames();
    }
}
