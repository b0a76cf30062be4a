// Stand-in for vivo's union SDK: network request callback.
package com.vivo.unionsdk.net;

public interface DataLoadCallback {
    void onDataLoadSucceeded(ResponseData data);
    void onDataLoadFailed(LoadError error);
}
