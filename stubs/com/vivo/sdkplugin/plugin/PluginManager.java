// Stand-in for vivo's SDK plugin framework: plugins registered by code.
package com.vivo.sdkplugin.plugin;

import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private final ConcurrentHashMap<String, PluginInfo> mPlugins = new ConcurrentHashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public PluginInfo getPlugin(String code) {
        return code == null ? null : mPlugins.get(code);
    }

    public void addPlugin(String code, PluginInfo info) {
        mPlugins.put(code, info);
    }
}
