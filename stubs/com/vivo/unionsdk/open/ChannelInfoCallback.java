// Stand-in for vivo's union SDK (a sign-in and billing service, not rebuilt here): channel info answer.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String info);
}
