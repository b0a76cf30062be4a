// Stand-in for vivo's union SDK: package info lookups.
package com.vivo.unionsdk.common;

import android.content.Context;

public class PackageInfoUtil {
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
