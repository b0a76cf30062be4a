// Stand-in for vivo's union SDK: the device's vaid and oaid.
package com.vivo.unionsdk.data;

import com.vivo.unionsdk.open.IdInfo;

public class DeviceIdInfo implements IdInfo {
    private String mVaid, mOaid;

    public void setVaid(String vaid) {
        mVaid = vaid;
    }

    public String getVaid() {
        return mVaid;
    }

    public void setOaid(String oaid) {
        mOaid = oaid;
    }

    public String getOaid() {
        return mOaid;
    }
}
