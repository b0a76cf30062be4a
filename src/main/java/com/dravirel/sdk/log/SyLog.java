/*
 * Writes info messages straight to Android's Log under the given tag.
 */
package com.dravirel.sdk.log;

import android.util.Log;

/**
 * The SDK's log.
 */
public class SyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
