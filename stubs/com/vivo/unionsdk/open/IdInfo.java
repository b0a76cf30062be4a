// Stand-in for vivo's union SDK: device IDs.
package com.vivo.unionsdk.open;

public interface IdInfo {
    String getVaid();
}
