// Stand-in for vivo's union SDK: the store channel stamped on the app.
package com.vivo.unionsdk.channel;

public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private volatile String mChannel;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }
}
