/*
 * Counts down to the next timed box and tells a TimedBoxListener each second and when the box is
 * ready. The target time is stored under timed_box_next_time. A past stored time offers the box at
 * once, and a future one resumes the countdown. When no usable value is stored, ConfigStore picks
 * a new time, which is saved before counting starts. The stored time is kept once the box is
 * available, so scheduleNextBox offers it again until resetTimedBox removes it.
 */
package app.reward;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.util.DateUtils;

import java.util.Date;

public class TimedBoxController {
    public TimedBoxListener listener;
    /**
     * Only one timer runs at a time, because startCountdown cancels the previous one first.
     */
    public CountDownTimer countDownTimer = null;

    public TimedBoxController(TimedBoxListener listener) {
        this.listener = listener;
        if (listener != null) {
            scheduleNextBox();
        }
    }

    public final void scheduleNextBox() {
        String timeStr = SharedPrefs.getString2("timed_box_next_time", "");
        if (!TextUtils.isEmpty(timeStr)) {
            Date scheduledTime = DateUtils.parseDateTime(timeStr);
            if (scheduledTime != null) {
                long diffMs = scheduledTime.getTime() - System.currentTimeMillis();
                if (diffMs <= 0) {
                    listener.onBoxAvailable(ConfigStore.currentTimedBoxCoins());
                    return;
                }
                startCountdown(diffMs);
                return;
            }
        }
        Date nextTime = ConfigStore.getNextTimedBoxTime(DateUtils.now());
        SharedPrefs.putString("timed_box_next_time", DateUtils.formatDateTime(nextTime));
        long diffMs = nextTime.getTime() - System.currentTimeMillis();
        // If the computed time is already past, CountDownTimer finishes as soon as it starts, so
        // onFinish offers the box at once.
        startCountdown(diffMs);
    }

    public final void startCountdown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // A final tick of 0 lets a displayed countdown reach zero before the box is
                // offered.
                listener.onCountdownTick(0);
                listener.onBoxAvailable(ConfigStore.currentTimedBoxCoins());
            }
        }.start();
    }

    /**
     * Removing the stored time forces scheduleNextBox to ask ConfigStore for a fresh time.
     */
    public void resetTimedBox() {
        SharedPrefs.remove("timed_box_next_time");
        if (listener != null) {
            scheduleNextBox();
        }
    }

    public interface TimedBoxListener {
        void onCountdownTick(long millisUntilFinished);
        void onBoxAvailable(int amountCoins);
    }
}
