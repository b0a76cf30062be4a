// Stand-in for vivo's union SDK (a sign-in and billing service, not rebuilt here): account events.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openid, String authToken);
    void onVivoAccountLogout(int code);
    void onVivoAccountLoginCancel();
}
