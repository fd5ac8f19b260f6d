package app.config;

import java.util.List;

/**
 * Cloud config "reward_video_random_coin_policy": random coins paid for ad views counted under
 * adTag. enabled is "yes" to pay at all (the first view always), base caps the count, chance (1-100)
 * is the odds for later views and range holds the lower and upper coin amounts.
 */
public class RandomCoinPolicy {
    public String adTag;
    public String enabled;
    public int base;
    public int chance;
    public List<Integer> range;
}
