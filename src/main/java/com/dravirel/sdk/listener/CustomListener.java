/*
 * SyUser.customExtraData hands back to it the same JSON object the game passed in, on both paths.
 */
package com.dravirel.sdk.listener;

import org.json.JSONObject;

/**
 * Answer of SyUser.customExtraData.
 */
public interface CustomListener {
    void success(JSONObject object);
    void fail(JSONObject object);
}
