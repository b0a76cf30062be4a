// Stand-in for vivo's union SDK (a sign-in and billing service, not rebuilt here): exit dialog answers.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();
    void onExitConfirm();
}
