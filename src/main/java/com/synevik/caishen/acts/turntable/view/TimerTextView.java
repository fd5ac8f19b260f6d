/*
 * Shows a countdown as text. startCountdown cancels any running timer, hides the view when the
 * time is not positive, and otherwise starts an inner CountDownTimer that ticks once a second.
 * Each tick formats the remaining time as HH:MM:SS or MM:SS. When the countdown completes, the
 * stored listener is called. The timer is cancelled and dropped when the view leaves the window.
 */
package com.synevik.caishen.acts.turntable.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TimerTextView extends AppCompatTextView {
    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * At most one timer runs at a time: it is replaced on each start and set to null on detach.
     */
    public CountDown countDown;

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Applied to each field on its own and pads it to two digits, e.g. 5 becomes "05".
     */
    public String timeFormat = "%02d";
    public boolean showHours;
    public OnFinishListener listener;

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown(long milliSecond, OnFinishListener listener, boolean showHours) {
        this.listener = listener;
        this.showHours = showHours;
        if (countDown != null) {
            countDown.cancel();
        }
        // For zero or negative time the view becomes INVISIBLE, no timer starts and the listener
        // is never called.
        setVisibility(milliSecond > 0 ? View.VISIBLE : View.INVISIBLE);

        if(milliSecond > 0) {
            countDown = new CountDown(milliSecond, 1000);
            countDown.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * An inner class, so it reads the view's current listener, showHours and timeFormat on every
     * callback.
     */
    public class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 3725000 ms gives 3725 s; with hours that is 1 h, 62 % 60 = 2 min and 5 s,
            // shown as "01:02:05".
            long second = millisUntilFinished / 1000;

            if (showHours) {
                long minute = second / 60;
                long hour = minute / 60;

                long d_minute = minute % 60;
                long d_second = second % 60;

                setText(String.format(timeFormat, hour)
                        + ":" + String.format(timeFormat, d_minute)
                        + ":" + String.format(timeFormat, d_second));
            } else {
                // Without hours the hour part is dropped and the minute wraps at 60, so 3725 s
                // shows as "02:05".
                long minute = second / 60;
                long d_minute = minute % 60;
                long d_second = second % 60;
                setText(String.format(timeFormat, d_minute)
                        + ":" + String.format(timeFormat, d_second));
            }
        }
    }
}
