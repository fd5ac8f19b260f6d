package com.synevik.caishen.acts.idioms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import viewbind.internal.ViewClickListener;
import viewbind.internal.ViewFinder;

/**
 * Assigns the views and click handlers to the activity from the given root view. unbind() undoes
 * every assignment.
 */
public class GuessIdiomActivity_ViewBinding implements Unbinder {
    public GuessIdiomActivity activity;
    public View ruleButton;
    public View backButton;

    public GuessIdiomActivity_ViewBinding(GuessIdiomActivity target, View view) {
        this.activity = target;
        target.bottomAdContainer = ViewFinder.findViewAsType(view, R.id.bottom_ad_container, "field 'bottomAdContainer'", RelativeLayout.class);
        target.guessIdiomView = ViewFinder.findViewAsType(view, R.id.guessIdiomView, "field 'guessIdiomView'", GuessIdiomView.class);
        target.llAd = ViewFinder.findViewAsType(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
        target.tvContinueCorrectTimes = ViewFinder.findViewAsType(view, R.id.tv_continue_correct_times, "field 'tvContinueCorrectTimes'", TextView.class);
        target.tvLeave1 = ViewFinder.findViewAsType(view, R.id.tv_leave_1, "field 'tvLeave1'", TextView.class);
        target.tvLeave2 = ViewFinder.findViewAsType(view, R.id.tv_leave_2, "field 'tvLeave2'", TextView.class);
        target.tvRefreshTime = ViewFinder.findViewAsType(view, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
        // Both buttons route to onViewClicked overloads. The rule button passes its view, while
        // back calls the no-argument version, which finishes the screen.
        this.ruleButton = ViewFinder.findView(view, R.id.tv_rule, "method 'onViewClicked'");
        this.ruleButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        this.backButton = ViewFinder.findView(view, R.id.iv_back, "method 'onViewClicked'");
        this.backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GuessIdiomActivity target = this.activity;
        // A second unbind throws, because the first one clears the activity reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.bottomAdContainer = null;
            target.guessIdiomView = null;
            target.llAd = null;
            target.tvContinueCorrectTimes = null;
            target.tvLeave1 = null;
            target.tvLeave2 = null;
            target.tvRefreshTime = null;
            // Listeners are removed so the views stop holding the anonymous listeners, which
            // capture target.
            this.ruleButton.setOnClickListener(null);
            this.ruleButton = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
    }
}
