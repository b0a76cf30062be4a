// Stand-in for vivo's union SDK: device ID callback.
package com.vivo.unionsdk.open;

public interface AppIdsUpdater {
    void OnIdsAvalid(IdInfo idInfo);
}
