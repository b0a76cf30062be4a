/*
 * SySdk builds these through a public Activity constructor and registers them in Analytics under
 * their setting's suffix.
 */
package com.dravirel.sdk.plugin;

/**
 * Base of an analytics plugin, created by SySdk.init from the settings' analytics.&lt;name&gt; keys.
 */
public abstract class AnalyticsAdapter {
    public abstract void customExtraData(String data);
    public abstract String customExtraDataRet(String name);
}
