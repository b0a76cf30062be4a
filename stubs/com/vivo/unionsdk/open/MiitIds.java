// Stand-in for vivo's union SDK: the vivo host app's ID service, answered from the device.
package com.vivo.unionsdk.open;

import android.content.Context;
import com.vivo.unionsdk.utils.MiitHelper;

public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        IdInfo[] result = new IdInfo[1];
        new MiitHelper(idInfo -> result[0] = idInfo).getDeviceIds(context);
        return result[0];
    }

    public static void getDeviceIdsWithCallback(Context context, AppIdsUpdater updater) {
        new MiitHelper(updater).getDeviceIds(context);
    }
}
