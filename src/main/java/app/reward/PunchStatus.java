/*
 * Enumerates punch states, each carrying a numeric code from 1 through 5 that getCode returns.
 */
package app.reward;

public enum PunchStatus{

    completed("已完成", 1),
    Pending("未开启", 2),

    makeUpCard ("已补卡",3),

    canPunch ("立即打卡",4),

    canMakeUpCard ("去补卡",5);


    public int code;
    PunchStatus(String name, int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }

}
