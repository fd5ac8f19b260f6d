/*
 * Keeps the activity list parsed from the cloud config key "acts_cloud_config_key" and answers
 * lookups by activity id. The value is read and parsed once, in the constructor, which runs when
 * INSTANCE is created at class load. getActName, getConfigAs and findActItem then scan actConfigs
 * in order and take the first entry whose id matches. findActItem builds on getConfigAs: it
 * decodes that entry's configJsonString as a TurntableCloudConfig and searches its cloudAwards.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import app.reward.ActConfig;
import app.reward.AwardItem;
import app.util.GsonUtils;

import java.util.List;

/**
 * 活动云配置管理辅助类
 */
public class ActConfigHelper {

    /**
     * Eager instance: its constructor fetches the cloud value when the class loads, so this
     * instance does not see a value that arrives later.
     */
    public static final ActConfigHelper INSTANCE = new ActConfigHelper();

    public static ActConfigHelper getInstance() {
        return INSTANCE;
    }

    public List<ActConfig> actConfigs;

    public ActConfigHelper() {
        String remoteConfig = CoinRewardConfigHelper.getInstance()
                .getCloudConfig("acts_cloud_config_key");

        try {
            // If parsing throws, the error is only logged and actConfigs stays null, which makes
            // every lookup below return null.
            actConfigs = GsonUtils.fromJsonType(remoteConfig, new TypeToken<List<ActConfig>>() {
            }.getType());
        } catch (Exception e) {
            Log.d("=devlog=", "(ActCloudConfigHelper.ActCloudConfigHelper): error=" + e.getLocalizedMessage());
        }

        Log.d("=devlog=", "(ActCloudConfigHelper.ActCloudConfigHelper): 远程所有活动配置=" + remoteConfig);
    }

    /**
     * 活动的名字
     */
    public String getActName(String actId) {
        if(TextUtils.isEmpty(actId)) {
            return null;
        }

        if(actConfigs == null || actConfigs.isEmpty()){
           return null;
        }

        for (ActConfig act : actConfigs) {
            if(act.id.equals(actId)) {
                Log.d("=devlog=", "(ActCloudConfigHelper.getTheActName): 活动id=" + actId + " 名称=" + act.name);
                return act.name;
            }
        }

        return null;
    }

    /**
     * 找到活动中的具体奖励项
     */
    public AwardItem findActItem(String actItemId, String actId) {
        if(TextUtils.isEmpty(actItemId) || TextUtils.isEmpty(actId)) {
            return null;
        }

        // Each call decodes the activity's configJsonString again. A null result, such as no
        // activity with this id, falls through to the final null.
        TurntableCloudConfig config = getConfigAs(actId, TurntableCloudConfig.class);
        if(config != null) {
            List<AwardItem> awards = config.cloudAwards;
            if( awards != null && !awards.isEmpty()) {
                for (AwardItem item : config.cloudAwards) {
                    if (actItemId.equals(item.awardId)) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 获取活动json配置
     */
    public <T> T getConfigAs(String actId, Class<T> cls) {
        if(TextUtils.isEmpty(actId)) {
            return null;
        }

        if(actConfigs == null || actConfigs.isEmpty()){
           return null;
        }

        for (ActConfig act : actConfigs) {
            if(act.id.equals(actId)) {
                // The first matching id wins; later entries with the same id are never decoded.
                return GsonUtils.fromJsonClass(act.configJsonString, cls);
            }
        }

        return null;
    }

    public List<ActConfig> getActConfigs() {
        return actConfigs;
    }
}
