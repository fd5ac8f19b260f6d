package app.reward;

import app.net.response.CoinChangeResult;
import app.net.response.ResultCallback;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 每日打卡列表与打卡入口
 */
public class PunchUtils {

    /**
     * 20个时段及其状态
     */
    public static List<PunchCardItem> getPunchListWithState(UserRepository.LoadingIndicator loading) {
        List<PunchCardItem> list = new ArrayList<>();
        for (DailyPunchTask task : DailyPunchTask.values()) {
            list.add(new PunchCardItem(task.getIndex(), task.getDisplayName(), task.getStartTime(), statusOf(task)));
        }
        return list;
    }

    /**
     * 当天已打卡/已补卡的记录优先，否则按当前时间，开始前未开启，时段内可打卡，结束后可补卡
     */
    public static int statusOf(DailyPunchTask task) {
        int status = PunchManager.getInstance().getPunchStatus(task.getIndex());
        if (status == PunchStatus.completed.getCode() || status == PunchStatus.makeUpCard.getCode()) {
            return status;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(DateUtils.currentMillis());
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (minutes < toMinutes(task.getStartTime())) {
            return PunchStatus.Pending.getCode();
        }
        return minutes < toMinutes(task.getEndTime()) ? PunchStatus.canPunch.getCode() : PunchStatus.canMakeUpCard.getCode();
    }

    /**
     * 打卡或补卡，成功时回传刷新后的列表
     */
    public static void punch(final UserRepository.LoadingIndicator loading, DailyPunchTask task, final ResultCallback<List<PunchCardItem>> callback) {
        int status = statusOf(task);
        PunchManager.getInstance().punch(loading, task.getIndex(), status, new PunchManager.PunchCallback() {
            @Override
            public void onResult(int code, String msg, CoinChangeResult result) {
                List<PunchCardItem> list = code == ResultCallback.defaultCode ? getPunchListWithState(loading) : null;
                callback.notifyResult(code, msg, list, result);
            }
        });
    }

    // "HH.mm" -> 当天分钟数
    public static int toMinutes(String time) {
        String[] parts = time.split("\\.");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
