/*
 * Immutable pair of a channel's raw code and message; code 0 with msg "ok" prints as
 * PayResult{code=0, msg=ok}.
 */
package com.dravirel.sdk;

/**
 * A pay plugin's answer, handed to SySdkListener.onPayResult.
 */
public class PayResult {
    private final int code;
    private final String msg;

    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PayResult{code=" + code + ", msg=" + msg + "}";
    }
}
