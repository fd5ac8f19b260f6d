package com.dorlenex.hyadassemblexopensdk;

/**
 * Settings of the ad aggregation layer: the media id of the own ad source, the CSJ (Pangle) app id,
 * and logging.
 */
public class HyAdAssembleConfig {
    public String mediaId;
    public String csjAppId;
    public int logLevel;
    public boolean showNotification;
    public boolean debug;

    public static class Builder {
        public final HyAdAssembleConfig config = new HyAdAssembleConfig();

        public Builder mediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            config.csjAppId = csjAppId;
            return this;
        }

        public Builder logLevel(int logLevel) {
            config.logLevel = logLevel;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public HyAdAssembleConfig build() {
            return config;
        }
    }
}
