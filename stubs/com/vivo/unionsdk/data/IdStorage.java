// Stand-in for vivo's union SDK: local store of device IDs.
package com.vivo.unionsdk.data;

import android.content.Context;
import android.content.SharedPreferences;

public class IdStorage {
    private final SharedPreferences mPrefs;

    public IdStorage(Context context) {
        mPrefs = context.getSharedPreferences("vivo_union_ids", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
