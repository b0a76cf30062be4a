// Stand-in for vivo's union SDK: version of the vivo host app.
package com.vivo.unionsdk.dynamic.client.internal;

public class HostVersionProvider {
    private static final HostVersionProvider INSTANCE = new HostVersionProvider();
    private volatile String mHostVersion;

    public static HostVersionProvider getInstance() {
        return INSTANCE;
    }

    public String getHostVersion() {
        return mHostVersion;
    }

    public void setHostVersion(String version) {
        mHostVersion = version;
    }
}
