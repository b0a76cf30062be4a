// Stand-in for vivo's SDK plugin framework: a plugin's name and version.
package com.vivo.sdkplugin.plugin;

public class PluginInfo {
    private final String mName, mVersion;

    public PluginInfo(String name, String version) {
        mName = name;
        mVersion = version;
    }

    public String getPluginName() {
        return mName;
    }

    public String getPluginVersion() {
        return mVersion;
    }
}
