// Stand-in for vivo's union SDK: the device ID service (IDs derived from ANDROID_ID).
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import com.vivo.unionsdk.data.DeviceIdInfo;
import com.vivo.unionsdk.open.AppIdsUpdater;
import java.util.UUID;

public class MiitHelper {
    private final AppIdsUpdater mUpdater;

    public MiitHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getDeviceIds(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = Build.FINGERPRINT;
        }
        DeviceIdInfo info = new DeviceIdInfo();
        info.setVaid(UUID.nameUUIDFromBytes((id + context.getPackageName()).getBytes()).toString());
        info.setOaid(UUID.nameUUIDFromBytes((id + "oaid").getBytes()).toString());
        if (mUpdater != null) {
            mUpdater.OnIdsAvalid(info);
        }
    }
}
