/*
 * Shows a countdown as text, updated about once a second by an inner CountDownTimer subclass.
 * startCountdown cancels any running timer, stores the listener and format choice, and starts a
 * new one for positive durations. Each tick formats the remaining whole seconds as MM:SS or
 * HH:MM:SS. At the end the listener is notified, and detaching the view from its window cancels
 * and drops the timer.
 */
package com.synevik.caishen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TimerTextView extends AppCompatTextView {

    public TickCountDown countDownTimer;
    public OnCountdownFinishListener finishListener;

    /**
     * If true, ticks show HH:MM:SS. If false, they show MM:SS, and any whole hours are dropped
     * from the display.
     */
    public boolean showHours;
    /**
     * Pads each field to at least two digits. Hours above 99 simply print with more digits.
     */
    public String timeFormat = "%02d";

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时，毫秒
     */
    public void startCountdown(long time, OnCountdownFinishListener listener, boolean hasHours) {
        finishListener = listener;
        showHours = hasHours;
        // Cancelling the previous timer first keeps a restart from leaving two timers writing to
        // the same text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A zero or negative duration hides the view but keeps its layout space, starts no timer
        // and never calls the listener.
        int flag = Long.compare(time, 0L);
        setVisibility(flag > 0 ? VISIBLE : INVISIBLE);
        if (flag > 0) {
            countDownTimer = new TickCountDown(time, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks and the finish callback from reaching a view that is no
        // longer attached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public class TickCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TickCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onCountdownFinish();
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long remaining) {
            // Whole seconds are truncated. For example, 3,725,400 ms becomes 3725 s, which gives
            // 62 total minutes, hour 1, minute 2 and second 5, shown as "01:02:05".
            remaining = remaining / 1000;
            if (showHours) {
                long totalMinutes = remaining / 60;
                long hour = totalMinutes / 60;
                long minute = totalMinutes % 60;
                long second = remaining % 60;
                setText(String.format(timeFormat, hour) + ":" + String.format(timeFormat, minute) + ":" + String.format(timeFormat, second));
            } else {
                // The % 60 discards hours, so the same 3725 s is shown as "02:05" when hours are
                // off.
                long minute = remaining / 60 % 60;
                long second = remaining % 60;
                setText(String.format(timeFormat, minute) + ":" + String.format(timeFormat, second));
            }
        }
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }
}
