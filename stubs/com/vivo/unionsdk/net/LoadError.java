// Stand-in for vivo's union SDK: a failed network request.
package com.vivo.unionsdk.net;

public class LoadError {
    private final String mErrorMsg;

    public LoadError(String msg) {
        mErrorMsg = msg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
