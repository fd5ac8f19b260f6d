/*
 * Lists the twenty daily check-in tasks in time order, each with a display name, an index and
 * start and end times written as "HH.mm". Static methods look up by index the task itself, its key
 * string, its title and its coin amounts. Indexes run 0 to 19 in declaration order, and fromIndex,
 * taskKey and punchTitle all take that index. So adding a task needs a new constant, a new taskKey
 * case and an unused index.
 */
package app.reward;

/**
 * 每日打卡任务
 */
public enum DailyPunchTask {

    GET_UP_EARLY("早起", 0, "06.30", "07.00"),
    WASHING("洗漱", 1, "07.00", "07.30"),
    BREAKFAST("早餐", 2, "07.30", "08.00"),
    WATCH_THE_NEWS("看新闻", 3, "08.00", "09.00"),
    EYE_PROTECTION("护眼", 4, "09.00", "10.00"),
    DRINK("喝水", 5, "10.00", "11.00"),
    LUNCH("午餐", 6, "11.00", "12.00"),
    NOON_BREAK("午休", 7, "12.00", "13.00"),
    STRETCH("拉伸", 8, "13.00", "14.00"),
    /**
     * Display names repeat (喝水, 拉伸 and 洗漱 each appear twice), so titles are not unique; the index
     * and taskKey tell these tasks apart.
     */
    NOON_DRINK("喝水", 9, "14.00", "15.00"),
    READING("看书", 10, "15.00", "16.00"),
    NOON_TEA("下午茶", 11, "16.00", "16.30"),
    INTERNET("上网", 12, "16.30", "17.00"),
    THINK("冥想", 13, "17.00", "18.00"),
    DINNER("晚餐", 14, "18.00", "19.00"),
    WALKING("散步", 15, "19.00", "20.00"),
    WATCH_TV("看电视", 16, "20.00", "21.00"),
    NIGHT_STRETCH("拉伸", 17, "21.00", "21.30"),
    NIGHT_WASHING("洗漱", 18, "21.30", "22.00"),
    SLEEPING("睡觉", 19, "22.00", "23.00");

    /**
     * Times are strings with a dot separator, such as "06.30"; this enum neither parses nor
     * compares them.
     */
    public String startTime;
    public String endTime;
    public int index;
    public String displayName;

    DailyPunchTask(String displayName, int index, String startTime, String endTime) {
        this.displayName = displayName;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Scans by the index field rather than ordinal(); an index outside 0 to 19 returns null.
     */
    public static DailyPunchTask fromIndex(int index) {
        for (DailyPunchTask task : DailyPunchTask.values()) {
            if (task.index == index) {
                return task;
            }
        }

        return null;
    }

    public static String taskKey(int index) {
        // Keys are written out here, not derived from constant names, and they do not always match
        // them: DRINK at 5 maps to "noon_drink_punch_task". Unknown indexes return null.
        switch (index) {
            case 0:
                return "get_up_early_punch_task";
            case 1:
                return "morning_wash_punch_task";
            case 2:
                return "eat_breakfast_punch_task";
            case 3:
                return "read_news_punch_task";
            case 4:
                return "eye_rest_punch_task";
            case 5:
                return "noon_drink_punch_task";
            case 6:
                return "eat_lunch_punch_task";
            case 7:
                return "afternoon_nap_punch_task";
            case 8:
                return "noon_stretch_punch_task";
            case 9:
                return "afternoon_drink_punch_task";
            case 10:
                return "read_book_punch_task";
            case 11:
                return "afternoon_tea_punch_task";
            case 12:
                return "internet_punch_task";
            case 13:
                return "deep_think_punch_task";
            case 14:
                return "eat_dinner_punch_task";
            case 15:
                return "take_walk_punch_task";
            case 16:
                return "watch_tv_punch_task";
            case 17:
                return "night_stretch_punch_task";
            case 18:
                return "night_wash_punch_task";
            case 19:
                return "night_sleep_punch_task";
            default:
                break;
        }
        return null;
    }

    /**
     * 打卡完成获得的奖励
     */
    public static int punchRewardCoins(int index) {
        // The index does not affect the amount; every task pays ConfigStore.currentPunchCoins().
        return ConfigStore.currentPunchCoins();
    }

    /**
     * 打卡标题
     */
    public static String punchTitle(int index) {
        for (DailyPunchTask task : DailyPunchTask.values()) {
            if (task.index == index) {
                // For example, index 0 gives "早起打卡"; an unknown index gives "未知打卡".
                return task.getDisplayName()+"打卡";
            }
        }

        return "未知打卡";
    }

    /**
     * The index is ignored here too; the amount is the same for all tasks.
     */
    public static int punchMakeUpCoins(int index) {
        return ConfigStore.currentMakeUpPunchCoins();
    }

    /**
     * Returns 20 with the current constants.
     */
    public static int count() {
        return DailyPunchTask.values().length;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public String getDisplayName() {
        return displayName;
    }
}
