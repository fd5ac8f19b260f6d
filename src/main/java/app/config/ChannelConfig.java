/*
 * Resolves the build's channel name and maps it to per-channel ad switches. initChannel replaces
 * the default "local" with the manifest meta-data value MY_APP_CHANNEL_NAME when that value is
 * present. getCurrentChannel then looks the name up in channelItems. That map holds only "online"
 * and "test", so "local" or any unknown name yields null.
 */
package app.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * 渠道配置
 */
public class ChannelConfig {

    // 默认使用本地调试
    public static String channelName = "local";

    public static HashMap<String, ChannelItem> channelItems = new HashMap<>();

    static {
        channelItems.clear();
        channelItems.put("online", new ChannelItem("online", true, "online"));
        channelItems.put("test", new ChannelItem("test", true, "test"));
    }

    public static class ChannelItem {
        public boolean enableInteractAd;//开关1：是否启用插屏广告
        /**
         * Holds "online" or "test"; AdUnitSelector.selectAdUnitSet picks the online set only for
         * "online".
         */
        public String adUnitTag;//开关2：使用哪个广告配置id

        public ChannelItem(String channel, boolean enableInteractAd, String adUnitTag) {
            this.enableInteractAd = enableInteractAd;
            this.adUnitTag = adUnitTag;
        }

        @Override
        public String toString() {
            return "ENABLE_INTERACT_AD is " + enableInteractAd + "\n AD_UNIT_TAG is " + adUnitTag;
        }
    }

    public static void initChannel(Application application) {
        Log.i("ChannelCfg", "init...");
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws here; like a failed package lookup, it is caught
            // and leaves the name unchanged. An empty value is ignored too.
            String channelName = appInfo.metaData.getString("MY_APP_CHANNEL_NAME");
            if (!TextUtils.isEmpty(channelName)) {
                ChannelConfig.channelName = channelName;
                Log.e("ChannelCfg", "current channel is " + channelName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ChannelItem getCurrentChannel() {
        ChannelItem channel = channelItems.get(ChannelConfig.channelName);
        Log.e("ChannelCfg", "find current channel item " + channel);
        return channel;
    }

}
