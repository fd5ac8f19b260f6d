/*
 * Binds GuessIdiomActivity's views in the ButterKnife style. The constructor looks up each
 * required view and assigns it to the activity's fields. It also wires the rule and back buttons,
 * through debouncing listeners, to the two onViewClicked overloads. unbind reverses all of this,
 * and calling it a second time throws.
 */
package com.synevik.caishen.acts.idioms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.synevik.caishen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuessIdiomActivity_ViewBinding implements Unbinder {
    public GuessIdiomActivity activity;
    public View ruleButton;
    public View backButton;

    /**
     * Each lookup uses findRequiredViewAsType or findRequiredView, which fail when the view is
     * absent from the layout or, for the typed lookups, has the wrong type.
     */
    public GuessIdiomActivity_ViewBinding(GuessIdiomActivity target, View view) {
        this.activity = target;
        target.bottomAdContainer = Utils.findRequiredViewAsType(view, R.id.bottom_ad_container, "field 'bottomAdContainer'", RelativeLayout.class);
        target.guessIdiomView = Utils.findRequiredViewAsType(view, R.id.guessIdiomView, "field 'guessIdiomView'", GuessIdiomView.class);
        target.llAd = Utils.findRequiredViewAsType(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
        target.tvContinueCorrectTimes = Utils.findRequiredViewAsType(view, R.id.tv_continue_correct_times, "field 'tvContinueCorrectTimes'", TextView.class);
        target.tvLeave1 = Utils.findRequiredViewAsType(view, R.id.tv_leave_1, "field 'tvLeave1'", TextView.class);
        target.tvLeave2 = Utils.findRequiredViewAsType(view, R.id.tv_leave_2, "field 'tvLeave2'", TextView.class);
        target.tvRefreshTime = Utils.findRequiredViewAsType(view, R.id.tv_refresh_time, "field 'tvRefreshTime'", TextView.class);
        this.ruleButton = Utils.findRequiredView(view, R.id.tv_rule, "method 'onViewClicked'");
        // The rule button passes the clicked view to the one-argument overload, which checks its
        // id.
        this.ruleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        this.backButton = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        // The back button calls the no-argument overload, which calls finish.
        this.backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GuessIdiomActivity target = this.activity;
        // A null activity means the bindings were already cleared.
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
            // Listeners are removed so the views no longer hold the activity after unbinding.
            this.ruleButton.setOnClickListener(null);
            this.ruleButton = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
        }
    }
}
