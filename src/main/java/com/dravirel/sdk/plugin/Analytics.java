/*
 * A process-wide registry that SySdk fills during init, keyed by the part after "analytics." in
 * each setting name. A lookup before init, or of an unknown name, returns null.
 */
package com.dravirel.sdk.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics plugins by name; "ad" is the ad analytics plugin.
 */
public class Analytics {
    private static final Analytics instance = new Analytics();
    private final Map<String, AnalyticsAdapter> plugins = new HashMap<>();

    public static Analytics getInstance() {
        return instance;
    }

    public void add(String name, AnalyticsAdapter plugin) {
        // A second plugin under the same name replaces the first.
        plugins.put(name, plugin);
    }

    public AnalyticsAdapter getAnalytics(String name) {
        return plugins.get(name);
    }

    public AnalyticsAdapter getAdAnalytics() {
        return getAnalytics("ad");
    }
}
