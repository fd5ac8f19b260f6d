/*
 * Reads reward-video and coin policies from config and answers questions about them: the trigger
 * interval and blocking, whether a unit plays, the he-policy lists and retry thresholds, which
 * coin rule covers a count, and random bonus coins. The four cloud-backed getters at the bottom
 * fetch their key from CloudConfig and parse it with Gson on every call, with no caching, so one
 * check can parse the same policy several times. Each method catches its own failures and returns
 * a fixed fallback: false, null, 0, or a built-in interval or threshold list.
 */
package app.config;

import android.text.TextUtils;

import com.synevik.caishen.App;
import com.synevik.caishen.R;

import app.cloudconfig.CloudConfig;
import app.reward.ActivityConfig;
import app.reward.StringUtils;
import app.util.GsonUtils;
import app.util.RandomUtils;

import java.util.List;

public class CoinRewardConfigHelper {

    public static CoinRewardConfigHelper INSTANCE;

    public static CoinRewardConfigHelper getInstance(){
        if(INSTANCE == null) {
            INSTANCE = new CoinRewardConfigHelper();
        }

        return INSTANCE;
    }

    public int getPerformIntervalMs() {
        try {
            TriggerConfig config = getPerformPolicy();
            if (config != null) {
                // Converts seconds from the policy to milliseconds: trigIntervalSec 30 gives
                // 30000. A parsed policy is used as is, even with 0. Without a policy the fallback
                // is 600000 ms, ten minutes.
                return config.trigIntervalSec * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 默认的激励视频触发的间隔时间
        return 10 * 60 * 1000;
    }

    /**
     * An empty cite always passes. Otherwise the cite is blocked when
     * StringUtils.contains(badCite, cite) holds for any disableCites entry. With no policy or no
     * disableCites list the method returns false, so a missing policy blocks every non-empty cite.
     */
    public boolean isNotBlocked(final String badCite) {
        try {
            if(TextUtils.isEmpty(badCite)) {
                return true;
            }
            TriggerConfig config = getPerformPolicy();
            if (config != null && config.disableCites != null) {
                for (String cite : config.disableCites) {
                    if(StringUtils.contains(badCite, cite)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public boolean isPerformAllowed(String unit, final String badCite) {
       try {
           if(!isNotBlocked(badCite)) {
               return false;
           }

           // isNotBlocked and findPerformItem each parse the perform policy again. A unit with no
           // item is refused; a listed unit plays when RandomUtils.chance of its rate comes up.
           TriggerConfig.TriggerItem item = findPerformItem(unit);
           if(item != null) {
               return RandomUtils.chance(item.rate);
           }

       } catch (Exception e) {
           e.printStackTrace();
       }

        return false;
    }

    /**
     * 找到项目Item
     */
    public TriggerConfig.TriggerItem findPerformItem(String unit) {
        try {
            TriggerConfig config = getPerformPolicy();
            if(config != null && config.items != null) {
                for (TriggerConfig.TriggerItem item : config.items) {
                    // TextUtils.equals treats two nulls as equal, so an item with no unit matches
                    // a null unit; the first match wins.
                    if(TextUtils.equals(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 是否是奖励视频
     */
    public boolean isInRewardList(String unit) {
        try {
            // A unit counts only when the he policy's enable is exactly "yes" and its effectUnits
            // list contains the unit.
            if(!isHeEnabled()) {
                return false;
            }

            List<String> list = getRewardVideoPackages();
            if(list != null && list.size() > 0) {
                return list.contains(unit);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isHeEnabled() {
        try {
            UnitConfig config = getHePolicy();
            if(config != null) {
                return TextUtils.equals(config.enable, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public int[] getHeThresholds() {
         try {
             UnitConfig config = getHePolicy();
             if(config != null && config.retryIntervals != null && config.retryIntervals.length > 0) {
                 // Returns the parsed array itself. An empty or missing array falls back to 10,
                 // 30, 90, 270, built as a new array on each call.
                 return config.retryIntervals;
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

         // 兜底策略
         return new int[]{10,30,90,270};
    }

    public String getHePolicyId() {
        try {
            UnitConfig config = getHePolicy();
            if(config != null) {
               return config.heUnit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public List<String> getRewardVideoPackages() {
        try {
            UnitConfig config = getHePolicy();
            if(config != null) {
                return config.effectUnits;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Does the same lookup as findRuleForCount, but over the rule set bundled as a string resource
     * rather than the cloud key.
     */
    public ActivityConfig findDefaultRuleForCount(int count) {
        try {
            return findRuleInRange(getDefaultCoinRuleSet(), count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ActivityConfig findRuleForCount(int count) {
        try {
            return findRuleInRange(getCoinRuleSet(), count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean isTrialEnabled() {
        try {
            ToggleConfig config = getTrialConfig();
            if(config != null) {
                return TextUtils.equals(config.enable, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public ToggleConfig getTrialConfig() {
        try {
            // Built in code instead of read from cloud config, so the trial toggle depends on no
            // config key.
            return new ToggleConfig("yes");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public String getRandomCoinAdTag() {
        try {
            RandomCoinPolicy randomCoinPolicy = getRandomCoinPolicy();
            if (randomCoinPolicy != null) {
                return randomCoinPolicy.adTag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getRandomCoinForCount(int count) {
        try {
            // Only counts in [0, base) can pay: with base 5, counts 0 to 4 qualify and 5 returns
            // 0. A missing policy gives base 0, so every count returns 0.
            if(count < 0 || count >= getRandomCoinBase()) {
               return 0;
            }

            RandomCoinPolicy randomCoinPolicy = getRandomCoinPolicy();
            // Only an enabled policy pays: count 0 always, any other count by chance.
            if (isRandomCoinEnabled() && (count == 0 || RandomUtils.chance(randomCoinPolicy.chance))) {
                // range holds the two bounds passed to randomBetween. A range shorter than two
                // entries throws inside the try, and the method returns 0.
                return RandomUtils.randomBetween(randomCoinPolicy.range.get(0), randomCoinPolicy.range.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public int getRandomCoinBase() {
        try {
            RandomCoinPolicy randomCoinPolicy = getRandomCoinPolicy();
            if (randomCoinPolicy != null) {
                return randomCoinPolicy.base;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public boolean isRandomCoinEnabled() {
        try {
            RandomCoinPolicy randomCoinPolicy = getRandomCoinPolicy();
            if (randomCoinPolicy != null) {
                return TextUtils.equals(randomCoinPolicy.enabled, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Bounds are half-open, [in[0], in[1]), and the first fitting rule wins. With rules for [0,3]
     * and [3,10], count 3 takes the second rule and count 10 takes none. Null items and items with
     * fewer than two bounds are skipped; a null set or rule list gives null.
     */
    public static ActivityConfig findRuleInRange(CoinRuleSet coinRuleSet, int count) {
        if(coinRuleSet != null && coinRuleSet.rules != null) {
            for (CoinRuleSet.CoinRuleItem item : coinRuleSet.rules) {
                if(item != null && item.ruleRange != null && item.ruleRange.size() >= 2) {
                    if(count >= item.ruleRange.get(0) && count < item.ruleRange.get(1)) {
                        return item.coinRule;
                    }
                }
            }
        }

        return null;
    }

    public CoinRuleSet getDefaultCoinRuleSet() {
        try {
            // Reads the rule set from a bundled string resource, so it does not depend on cloud
            // config.
            return GsonUtils.fromJson(App.getInstance().getString(R.string.cloud_config_default_coin_rule), CoinRuleSet.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public CoinRuleSet getCoinRuleSet() {
        try {
            return GsonUtils.fromJson(CloudConfig.getInstance().getDefaultValue(
                    "coin_rule_set_policy", ""), CoinRuleSet.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public RandomCoinPolicy getRandomCoinPolicy() {
        try {
            return GsonUtils.fromJson(CloudConfig.getInstance().getDefaultValue("reward_video_random_coin_policy", ""), RandomCoinPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public UnitConfig getHePolicy() {
        try {
            return GsonUtils.fromJson(CloudConfig.getInstance().getDefaultValue("reward_video_he_policy", ""), UnitConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public TriggerConfig getPerformPolicy() {
        try {
            return GsonUtils.fromJson(CloudConfig.getInstance().getDefaultValue("reward_video_perform_policy", ""), TriggerConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Passes "" as the fallback value; ActConfigHelper reads its activity list through this
     * method.
     */
    public String getCloudConfig(String key) {
        return CloudConfig.getInstance().getDefaultValue(key, "");
    }

}
