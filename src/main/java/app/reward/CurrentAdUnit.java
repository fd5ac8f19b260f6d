package app.reward;

import app.config.ChannelConfig;

/**
 * The ad unit tag of the current channel ("online" or "test"), or null for an unknown channel.
 */
public class CurrentAdUnit {
    public static String getAdUnit() {
        ChannelConfig.ChannelItem channel = ChannelConfig.getCurrentChannel();
        return channel != null ? channel.adUnitTag : null;
    }
}
