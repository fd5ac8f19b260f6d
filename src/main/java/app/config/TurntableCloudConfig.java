/*
 * Holds the turntable activity's cloud settings and derives dates and day numbers from them. Dates
 * stay strings until a getter parses them with ActConfig.dateFormat. Lottery days map day-number
 * keys to date strings, and a day only counts if its number also appears in validLotteryDays.
 * Getters return null or -1 rather than throwing when data is missing or unparseable. The
 * exception is createCornerBackground, which needs a valid colour.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import app.reward.ActConfig;
import app.reward.AwardInfo;
import app.reward.AwardItem;
import app.reward.NetworkTime;
import app.util.GsonUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Cloud config for the turntable activity, filled by Gson from the "cloudAwards", "lotteryDays"
 * and related keys. Date fields are strings parsed on demand with ActConfig.dateFormat.
 */
public class TurntableCloudConfig {
    //奖品池
    @SerializedName("cloudAwards")
    public List<AwardItem> cloudAwards;
    //兑换开始、结束时间
    @SerializedName("exchangeStart")
    public String exchangeStart;

    @SerializedName("exchangeEnd")
    public String exchangeEnd;

    //抽奖天数 key=第几天, value=日期
    @SerializedName("lotteryDays")
    public Map<String, String> lotteryDays;
    /**
     * Day numbers are stored as strings and matched textually against the lotteryDays keys by
     * isValidLotteryDay.
     */
    @SerializedName("validLotteryDays")
    public List<String> validLotteryDays;
    //抽奖冷却时间
    @SerializedName("lotteryCoolingTime")
    public int lotteryCoolingTime;

    @SerializedName("lotteryRule")
    public String lotteryRule;

    //默认奖品id
    @SerializedName("defaultAwardId")
    public String defaultAwardId;

    /**
     * The JSON key carries an "is" prefix, but the field and its getter below use different names,
     * so renaming must keep this annotation.
     */
    @SerializedName("isNeedNotLookVideoAndConsumeCoin")
    public boolean needNotLookVideoAndConsumeCoin;

    //抽奖配置
    @SerializedName("lotteryConfigs")
    public Map<Integer, Map<Integer, Map<Integer, List<AwardInfo>>>> lotteryConfigs;

    @SerializedName("mainpageTitleHint")
    public String mainpageTitleHint;

    //幸运用户滚动区背景色
    @SerializedName("luckyUserScrollBg")
    public String luckyUserScrollBg;

    @SerializedName("mainpageCollectTitleIcon")
    public String mainpageCollectTitleIcon;

    @SerializedName("exBgUrl")
    public String exBgUrl;

    @SerializedName("exTitleUrl")
    public String exTitleUrl;

    @SerializedName("exHintUrl")
    public String exHintUrl;
    //未开始
    @SerializedName("dialogNotStartBgUrl")
    public String dialogNotStartBgUrl;

    @SerializedName("dialogNotStartBtnUrl")
    public String dialogNotStartBtnUrl;

    @SerializedName("dialogRedpackUrl1")
    public String dialogRedpackUrl1;

    @SerializedName("dialogRedpackUrl2")
    public String dialogRedpackUrl2;

    @SerializedName("dialogRedpackUrl3")
    public String dialogRedpackUrl3;

    @SerializedName("dialogRedpackUrl4")
    public String dialogRedpackUrl4;

    @SerializedName("dialogRedpackUrl5")
    public String dialogRedpackUrl5;

    @SerializedName("dialogRedpackUrl6")
    public String dialogRedpackUrl6;

    //首页奖品转盘背景
    @SerializedName("turntableAwardBg")
    public String turntableAwardBg;
    //首页背景
    @SerializedName("mainPageBg")
    public String mainPageBg;
    //弹窗顶部图标
    @SerializedName("dialogTopIcon")
    public String dialogTopIcon;

    @SerializedName("patchBg")
    public String patchBg;
    //首页转盘背景
    @SerializedName("mainPageTurntableBg")
    public String mainPageTurntableBg;
    //收集背景起止颜色
    @SerializedName("chipCollectBgStartColor")
    public String chipCollectBgStartColor;
    @SerializedName("chipCollectBgEndColor")
    public String chipCollectBgEndColor;

    /**
     * The result is null when exchangeEnd is empty or fails to parse. Failures are only logged.
     */
    public Date getExchangeEndDate() {
        Date date = null;
        if (!TextUtils.isEmpty(exchangeEnd)) {
            try {
                date = ActConfig.dateFormat.parse(exchangeEnd);
            } catch (ParseException e) {
                Log.d("=devtag=", "(TurntableCloudConfig.getExchangeEndDate): 失败=" + e.getLocalizedMessage());
            }
        }
        return date;
    }

    /**
     * This follows the same rules as getExchangeEndDate: null on an empty or unparseable
     * exchangeStart.
     */
    public Date getExchangeStartDate() {
        Date date = null;
        if (!TextUtils.isEmpty(exchangeStart)) {
            try {
                date = ActConfig.dateFormat.parse(exchangeStart);
            } catch (ParseException e) {
                Log.d("=devtag=", "(TurntableCloudConfig.getExchangeStartDate): 失败=" + e.getLocalizedMessage());
            }
        }
        return date;
    }

    /**
     * 获取抽奖天数最晚时间
     */
    public Date getLotteryEndDate() {//null 表示没有
        // The date string is looked up under the largest numeric key, for example key "7" among
        // "1".."7". The broad Exception catch turns any failure in lookup or parsing into a logged
        // null.
        int maxLotteryDay = getMaxLotteryDay();
        Date date = null;
        if (lotteryDays != null && lotteryDays.size() > 0) {
            try {
                date = ActConfig.dateFormat.parse(lotteryDays.get("" + maxLotteryDay));
            } catch (Exception e) {
                Log.d("=devtag=", "(TurntableCloudConfig.getLotteryEndDate): 失败=" + e.getLocalizedMessage());
            }
        }
        return date;

    }

    /**
     * This mirrors getLotteryEndDate but uses the smallest numeric key.
     */
    public Date getLotteryStartDate() {
        int minLotteryDay = getMinLotteryDay();
        Date date = null;
        if (lotteryDays != null && lotteryDays.size() > 0) {
            try {
                date = ActConfig.dateFormat.parse(lotteryDays.get("" + minLotteryDay));
            } catch (Exception e) {
                Log.d("=devtag=", "(TurntableCloudConfig.getLotteryStartDate): 失败=" + e.getLocalizedMessage());
            }
        }
        return date;
    }

    /**
     * Converts dp to pixels and adds 0.5 for rounding, while still returning a float. For example,
     * 8 at density 2.75 gives 22.0 + 0.5 = 22.5.
     */
    public final float dpToPx(Resources resources, float fValue) {
        final float scale = resources.getDisplayMetrics().density;
        return fValue * scale + 0.5f;
    }

    public int getLotteryCoolingTime() {
        return lotteryCoolingTime;
    }

    // -1 -> 没有对应时间
    public int findLotteryDay(Date date) {
        if (lotteryDays != null && lotteryDays.size() > 0) {
            for (String s : lotteryDays.keySet()) {
                try {
                    if (NetworkTime.isSameDay(ActConfig.dateFormat.parse(lotteryDays.get(s)), date)) {
                        int day = Integer.parseInt(s);
                        if (isValidLotteryDay(day)) {
                            return day;
                        }
                    }
                } catch (NumberFormatException | ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * luckyUserScrollBg must be a string Color.parseColor accepts, such as "#RRGGBB", or this
     * throws. The second argument passes through dpToPx before it becomes the corner radius.
     */
    public Drawable createCornerBackground(Context context, int dpPx) {
        int bgColor = Color.parseColor(luckyUserScrollBg);

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(dpToPx(context.getResources(), dpPx));
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * The check is textual, so day 3 matches "3" but not "03". A null or empty list makes every
     * day invalid.
     */
    public final boolean isValidLotteryDay(int lotteryDay) {
        if (validLotteryDays == null || validLotteryDays.isEmpty()) return false;
        return validLotteryDays.contains(lotteryDay + "");
    }

    public boolean isNeedNotLookVideoAndConsumeCoin() {
        return needNotLookVideoAndConsumeCoin;
    }

    /**
     * Keys that are not integers are silently ignored. -1 is returned when the map is empty or has
     * no numeric key. For example, keys "1", "3", "2" give 3.
     */
    public final int getMaxLotteryDay() {
        int dayResult = -1;
        if (lotteryDays != null && lotteryDays.size() > 0) {
            for (String s : lotteryDays.keySet()) {
                try {
                    int day = Integer.parseInt(s);
                    if (dayResult == -1 || dayResult - day < 0) {//目前的已存的day更小，就替换
                        dayResult = day;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return dayResult;
    }


    /**
     * This uses the same rules as getMaxLotteryDay but keeps the smallest value. For example, keys
     * "4", "2", "9" give 2.
     */
    public final int getMinLotteryDay() {
        int dayResult = -1;
        if (lotteryDays != null && lotteryDays.size() > 0) {
            for (String s : lotteryDays.keySet()) {
                try {
                    int day = Integer.parseInt(s);
                    if (dayResult == -1 || dayResult - day > 0) {//目前的已存的day更大，就替换
                        dayResult = day;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return dayResult;
    }


    /**
     * Serializes the whole config, including every URL and the nested lotteryConfigs, through
     * GsonUtils.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
