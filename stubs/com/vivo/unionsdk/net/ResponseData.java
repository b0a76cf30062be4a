// Stand-in for vivo's union SDK: a parsed server response.
package com.vivo.unionsdk.net;

public class ResponseData {
    private String mRespMsg;
    private int mRespCode;

    public void setRespMsg(String msg) {
        mRespMsg = msg;
    }

    public String getRespMsg() {
        return mRespMsg;
    }

    public void setRespCode(int code) {
        mRespCode = code;
    }

    public int getRespCode() {
        return mRespCode;
    }
}
