package app.reward;

/**
 * One coin change in the local history (COIN_ENTITY): the task it came from, its description, the
 * signed amount and the date it happened. CoinEntityDao reads the columns through getName,
 * getType, getState and getMessage.
 */
public class RewardRecord {

    public Long id;
    public String fromTask;
    public String desc;
    public int amount;
    public String date;

    public RewardRecord(Long id, String fromTask, String desc, int amount, String date) {
        this.id = id;
        this.fromTask = fromTask;
        this.desc = desc;
        this.amount = amount;
        this.date = date;
    }

    public RewardRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return fromTask;
    }

    public String getType() {
        return desc;
    }

    public int getState() {
        return amount;
    }

    public String getMessage() {
        return date;
    }
}
