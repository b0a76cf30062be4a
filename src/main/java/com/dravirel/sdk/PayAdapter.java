/*
 * SyPay forwards each purchase to pay. SySdk's reflection needs a public constructor that takes an
 * Activity.
 */
package com.dravirel.sdk;

import android.app.Activity;

/**
 * Base of a channel's pay plugin, created by SySdk.init from the settings' payPlugin.
 */
public abstract class PayAdapter {
    public abstract void pay(Activity activity, PayParams params);
}
