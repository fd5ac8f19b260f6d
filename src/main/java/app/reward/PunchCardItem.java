package app.reward;

/**
 * 打卡卡片：时段序号、标题、开始时间（"HH.mm"）与状态（PunchStatus 的 code）
 */
public class PunchCardItem {
    public int index;
    public String title;
    public String time;
    public int status;

    public PunchCardItem(int index, String title, String time, int status) {
        this.index = index;
        this.title = title;
        this.time = time;
        this.status = status;
    }
}
