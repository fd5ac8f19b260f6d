/*
 * Application class that sets up third-party services when the process starts and tracks app and
 * ad usage through activity lifecycle callbacks. attachBaseContext installs multidex and the
 * device-id library. onCreate then stores the singleton, loads the channel, records the
 * first-launch time and registers lifecycle callbacks. After that, initSdks starts crash
 * reporting, downloads, cloud config, ads, promotion and the WeChat API. A started-activity
 * counter turns the first start into a foreground event and the last stop into a background event
 * that reports time spent. A separate timer reports how long particular ad activities stayed
 * visible.
 */
package com.synevik.caishen;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bun.miitmdid.core.JLibrary;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.liulishuo.filedownloader.FileDownloader;
import com.dorlenex.hyadassemblexopensdk.HyAdAssembleConfig;
import com.dorlenex.hyadassemblexopensdk.HyAdAssembleXOpenSdk;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synevik.caishen.activity.MainActivity;

import app.reward.Analytics;
import app.reward.NetworkTime;
import app.reward.CurrentAdUnit;
import app.reward.AppUsageReporter;
import app.reward.InstallTimeUtil;
import app.reward.SharedPrefs;
import app.config.AdUnitSelector;
import app.config.ChannelConfig;
import app.util.DateUtils;
import app.cloudconfig.CloudConfig;
import app.promo.PromoSdk;
import app.promo.model.PromoCallback;
import app.promo.model.PromoConfig;

import download.core.DownloadEnv;
import download.core.OkHttpConnection;
import download.core.SystemApkInstaller;

import java.io.File;
import java.util.HashMap;

public class App extends MultiDexApplication {

    /**
     * Set at the start of onCreate and never cleared, so the three static getters return null only
     * before onCreate runs.
     */
    public static App instance;

    /**
     * Null until registerWxApi runs inside initSdks; after that it holds the one shared WeChat API
     * object.
     */
    public static IWXAPI wxApi;
    public static App getInstance() {
        return instance;
    }
    public static App getContext() {
        return instance;
    }
    public static App getAppContext() {
        return instance;
    }
    public static IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Returns the ad unit held by CurrentAdUnit, not ChannelConfig's channel name.
     */
    public static String getChannel() {
        return CurrentAdUnit.getAdUnit();
    }

    public final void initAds() {
        // Only the Pangle (TTAdSdk) setup is inside the try, so if it fails the ad-unit selection
        // and the HyAdAssemble setup below still run.
        try {
            TTAdSdk.init(this,
                    new TTAdConfig.Builder()
                            .appId(getString(R.string.tt_app_id))
                            .useTextureView(true)
                            .appName(InstallTimeUtil.getAppName(this))
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .debug(false)
                            .directDownloadNetworkType(1, 3, 4, 5)
                            .supportMultiProcess(false)
                            .build());
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Depends on ChannelConfig.initChannel having already run in onCreate, because this reads
        // the current channel's ad-unit tag.
        AdUnitSelector.selectAdUnitSet(ChannelConfig.getCurrentChannel().adUnitTag);
        HyAdAssembleXOpenSdk.getInstance().init(this, new HyAdAssembleConfig.Builder()
            .mediaId(getString(R.string.hy_app_id))
                .csjAppId(getString(R.string.tt_app_id))
                .logLevel(4)
                .showNotification(true)
                .debug(false)
                .build());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded during startup.
        MultiDex.install(this);
        // A failure here is only printed, so startup continues without the device-id library.
        try { JLibrary.InitEntry(base); } catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Called once from the end of onCreate, after the channel and the first-launch time are set.
     * The order matters: DownloadEnv.init must come before its directory and installer setters,
     * and initAds needs the channel that onCreate loaded.
     */
    public final void initSdks() {
        Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOn4g = true;
        // 10 × 60 × 1000 = 600,000 ms, so Beta checks for upgrades at most every ten minutes.
        Beta.upgradeCheckPeriod = 10 * 60 * 1000;
        Beta.canShowUpgradeActs.add(MainActivity.class);
        org.xutils.x.Ext.init(this);
        org.xutils.x.Ext.setDebug(false);
        DownloadEnv.init(this);
        // Downloaded APKs go to an "apk" folder under the app-specific external files directory.
        DownloadEnv.setDownloadDir(new File(getExternalFilesDir(null), "apk"));
        DownloadEnv.setInstaller(new SystemApkInstaller());
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(new OkHttpConnection.OkHttpConnectionFactory(true)).commit();
        CloudConfig.getInstance().init(this, ChannelConfig.channelName, "");
        initAds();
        initPromotion();
        registerWxApi();
        initHooks();
        NetworkTime.syncNetworkTime();
    }
    public final void registerWxApi() {
        final String wxAppId = getString(R.string.wx_appid);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);
        // The receiver is registered on the application context and never unregistered, so the app
        // re-registers with WeChat whenever the refresh broadcast arrives for as long as the
        // process lives.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Time of the last move to the foreground, in milliseconds. onAppBackground subtracts it from
     * the current time to get the session length.
     */
    public long startTime = 0;

    /**
     * Runs only when the started-activity count goes from 0 to 1. It syncs network time, may send
     * the one-time retention event, then restarts the session clock.
     */
    public final void onAppForeground(Activity activity) {
        NetworkTime.syncNetworkTime();
        reportRetention();
        startTime = System.currentTimeMillis();
    }

    public final void onAppBackground() {
        NetworkTime.syncNetworkTime();
        long now = System.currentTimeMillis();
        // Example: startTime 1,000,000 and now 1,090,000 give a reported duration of 90,000 ms.
        // Because onAppForeground always runs before the count can fall back to 0, startTime has
        // been set by the time this runs.
        long duration = now - startTime;
        AppUsageReporter.reportUsageDuration(duration);
    }

    /**
     * Number of activities currently started. When the app switches screens, the new activity's
     * onActivityStarted comes before the old one's onActivityStopped, so the count stays above 0.
     * Example: A starts (0→1, foreground), B starts (2), A stops (1), B stops (0, background).
     */
    public int activityCount = 0;
    public Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (activityCount == 0) {
                onAppForeground(activity);
            }
            ++activityCount;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--activityCount == 0) {
                onAppBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityResumed(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public final void initPromotion() {
        // The promotion SDK runs with an app name, a fixed title, the launcher icon and
        // App::onIntentReceived as its intent handler. The success and failure callbacks do
        // nothing.
        PromoSdk.init(this, PromoSdk.Mode.ROGUE, new PromoConfig(getString(R.string.app_name), "".concat("打卡领红包"), R.mipmap.ic_launcher, App::onIntentReceived), new PromoCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public static void onIntentReceived(Context context, Intent intent) {
    }

    /**
     * Sends "retention_report" at most once per install, and only on a later calendar day than the
     * first launch. Both times are turned into day numbers by dividing by 86,400,000 ms. Example:
     * first launch on day 19000 and now on day 19002 gives days = 2, so day=2 is sent. A launch on
     * the same day gives 0 and returns early. Any exception is printed and nothing is reported.
     */
    public final void reportRetention() {
        try {
            String now = DateUtils.currentDateTime();
            long nowMillis = DateUtils.diffBetween(now, "1970-01-01 00:00:00", 1);
            long todayIndex = nowMillis / (24 * 60 * 60 * 1000);
            String firstLaunchTime = SharedPrefs.getString2("sp_first_launched_time", "");
            long firstLaunchMillis = DateUtils.diffBetween(firstLaunchTime, "1970-01-01 00:00:00", 1);
            long firstLaunchDayIndex = firstLaunchMillis / (24 * 60 * 60 * 1000);
            long days = todayIndex - firstLaunchDayIndex;
            if (days < 1) {
                return;
            }
            boolean reported = SharedPrefs.getBoolean2("sp_retention_reported", false);
            if (reported) {
                return;
            }
            // The flag is saved before the event is tracked, so if tracking fails it is not tried
            // again on a later foreground.
            SharedPrefs.putBoolean("sp_retention_reported", true);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("day", "" + days);
            Analytics.getInstance().trackWithParams("retention_report", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the static getters return this app to any code that runs during the
        // rest of startup.
        instance = this;
        ChannelConfig.initChannel(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        boolean isFirstLaunch = SharedPrefs.getBoolean2("sp_first_launch", true);
        SharedPrefs.putBoolean("sp_first_launch", false);
        String firstLaunchTime = SharedPrefs.getString2("sp_first_launched_time", "");
        // Written only when no time is stored yet, so the value stays the first launch ever.
        // reportRetention counts days from it.
        if (TextUtils.isEmpty(firstLaunchTime)) {
            SharedPrefs.putString("sp_first_launched_time", DateUtils.currentDateTime());
        }
        // Registered before initSdks, so activities opened by SDK setup are already counted for
        // foreground and background tracking.
        registerActivityLifecycleCallbacks(activityCallbacks);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        registerActivityLifecycleCallbacks(new AdActivityTimer());
        initSdks();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Measures how long each activity stays started. On stop it reports the time only for five
     * known Pangle and Tencent ad activity classes; any other activity is timed but nothing is
     * sent.
     */
    public static class AdActivityTimer implements ActivityLifecycleCallbacks {
        /**
         * Set in onActivityStarted, not onActivityResumed. Each activity keeps its own start until
         * it stops, so another activity starting meanwhile does not overwrite it.
         */
        public HashMap<Activity, Long> startTimes = new HashMap<Activity, Long>();
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startTimes.put(activity, System.currentTimeMillis());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            try {
                String className = activity.getClass().getName();
                // remove both reads the start time and drops the entry, so stopped activities are
                // not kept in the map. An activity with no recorded start gives null here;
                // unboxing it throws, and the catch below absorbs that.
                long time = System.currentTimeMillis() - startTimes.remove(activity);
                String timeStr;
                // Up to one minute is reported as whole seconds, anything longer as whole minutes.
                // Example: 45,300 ms becomes "45秒" and 150,000 ms becomes "2分".
                if (time <= 60000) {
                    timeStr = time / 1000 + "秒";
                } else {
                    timeStr = time / 1000 / 60 + "分";
                }
                String typeName = null;
                String adTypeName = "";
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("time", timeStr);
                if (className.equals("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity")) {
                    typeName = "toutiao_msg_ad_show_time";
                    adTypeName = "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity";
                    map.put("className", adTypeName);
                    Analytics.getInstance().trackWithParams(typeName, map);
                } else if (className.equals("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity")) {
                    typeName = "toutiao_award_video_show_time";
                    adTypeName = "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity";
                    map.put("className", adTypeName);
                    Analytics.getInstance().trackWithParams(typeName, map);
                } else if (className.equals("com.qq.e.ads.ADActivity")) {
                    typeName = "tx_msg_ad_show_time";
                    adTypeName = "com.qq.e.ads.ADActivity";
                    map.put("className", adTypeName);
                    Analytics.getInstance().trackWithParams(typeName, map);
                } else if (className.equals("com.qq.e.ads.PortraitADActivity")) {
                    typeName = "tx_award_video_ad_show_time";
                    adTypeName = "com.qq.e.ads.PortraitADActivity";
                    map.put("className", adTypeName);
                    Analytics.getInstance().trackWithParams(typeName, map);
                } else if (className.equals("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity")) {
                    typeName = "toutiao_full_screen_video_time";
                    adTypeName = "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity";
                    map.put("className", adTypeName);
                    Analytics.getInstance().trackWithParams(typeName, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    }

    public final void initHooks() {
    }

}
