package com.dravirel.sdk;

/**
 * Handed to SySdkListener.onInitResult once the plugins are created.
 */
public class InitResult {
}
