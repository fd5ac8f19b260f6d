package app.dialog.guide;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.synevik.caishen.R;

import app.config.ActConfigHelper;
import app.reward.ActConfig;
import app.reward.NetworkTime;
import app.reward.SharedPrefs;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Daily popup for an act of the cloud acts config; the confirm button hands the act's guide type
 * and name to the listener.
 */
public class ActsGuideDialog extends Dialog {
    public static final int MAX_SHOW_TIMES = 1;

    /**
     * By the act's type: "1" turntable (as on the exchange screen), "2" the idioms game, anything
     * else other.
     */
    public enum GuideType {
        TURNTABLE, IDIOMS, OTHER
    }

    public interface Listener {
        void onAction(ActsGuideDialog dialog, View confirm, GuideType type, String label);
    }

    public static String todayShowTimesKey() {
        return "sp_acts_guide_show_times_" + NetworkTime.formatNetworkTime(DateUtils.dateFormat);
    }

    public static int getTodayShowTimes() {
        return SharedPrefs.getInt2(todayShowTimesKey(), 0);
    }

    /**
     * Shows the first act that has not ended yet, at most MAX_SHOW_TIMES a day, and counts the show.
     */
    public static void showIfNeeded(Activity activity, Listener listener) {
        List<ActConfig> acts = ActConfigHelper.getInstance().getActConfigs();
        if (acts == null || getTodayShowTimes() >= MAX_SHOW_TIMES) {
            return;
        }
        Date now = NetworkTime.getNetworkTime();
        for (ActConfig act : acts) {
            try {
                if (ActConfig.dateFormat.parse(act.endDate).after(now)) {
                    SharedPrefs.putInt(todayShowTimesKey(), getTodayShowTimes() + 1);
                    new ActsGuideDialog(activity, act, listener).show();
                    return;
                }
            } catch (Exception e) {
                Log.d("ActsGuideDialog", "(showIfNeeded): error=" + e.getLocalizedMessage());
            }
        }
    }

    public ActsGuideDialog(Activity activity, ActConfig act, Listener listener) {
        super(activity, R.style.dialogNoBg_dark);
        setContentView(R.layout.dialog_acts_guide_layout);
        GuideType type = "1".equals(act.type) ? GuideType.TURNTABLE
                : "2".equals(act.type) ? GuideType.IDIOMS : GuideType.OTHER;
        ((TextView) findViewById(R.id.acts_guide_title_tv)).setText(act.name);
        findViewById(R.id.acts_guide_confirm_tv).setOnClickListener(v -> listener.onAction(this, v, type, act.name));
        findViewById(R.id.acts_guide_close_tv).setOnClickListener(v -> dismiss());
    }
}
