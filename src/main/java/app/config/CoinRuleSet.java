/*
 * Gson shape of a coin rule set: each item pairs the bounds "in" with a "rule", matched by
 * CoinRewardConfigHelper.findRuleInRange.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.reward.ActivityConfig;

import java.util.List;

/**
 * 一组金币规则
 */
public class CoinRuleSet {
    public static class CoinRuleItem {
        @SerializedName("in")
        public List<Integer> ruleRange;

        @SerializedName("rule")
        public ActivityConfig coinRule;
    }

    @SerializedName("rules")
    public List<CoinRuleItem> rules;
}
