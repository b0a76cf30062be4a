// Stand-in for vivo's union SDK (a sign-in and billing service, not rebuilt here): pay answer, code 0 paid.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, String msg);
}
