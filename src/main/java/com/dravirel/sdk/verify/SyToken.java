/*
 * Immutable verdict: suc is true only when the server answered code 0. When the server can't be
 * reached or its answer can't be parsed, both userID and token are null.
 */
package com.dravirel.sdk.verify;

/**
 * The sign-in server's verdict on an account.
 */
public class SyToken {
    private final boolean suc;
    private final String userID;
    private final String token;

    public SyToken(boolean suc, String userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
