// Stand-in for vivo's union SDK: remote config, holding only what is put in it.
package com.vivo.unionsdk.data;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final ConcurrentHashMap<String, String> mValues = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return mValues.getOrDefault(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }
}
