/*
 * Mutable holder of a channel account; SySdk copies both fields into the sign-in request as
 * sdkUserID and token.
 */
package com.dravirel.sdk.verify;

/**
 * A channel account to verify with the sign-in server.
 */
public class SyAccount {
    private String sdkUserID;
    private String token;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
