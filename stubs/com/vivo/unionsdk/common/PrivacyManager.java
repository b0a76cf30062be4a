// Stand-in for vivo's union SDK: the user's privacy consent.
package com.vivo.unionsdk.common;

public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private volatile boolean mAgreed;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyAgreed() {
        return mAgreed;
    }

    public void setPrivacyAgreed(boolean agreed) {
        mAgreed = agreed;
    }
}
