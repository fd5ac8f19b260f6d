/*
 * Connects a TurntableActivity to its layout. Ten views are looked up and stored in the activity's
 * fields, and three views get debounced click handlers that call the activity's onViewClicked. The
 * three clickable views are also kept in this binding's own fields so that unbind can remove their
 * listeners. unbind clears the activity's fields, detaches the listeners and drops every
 * reference, and may be called only once.
 */
package com.synevik.caishen.acts.turntable.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.synevik.caishen.R;
import com.synevik.caishen.acts.turntable.view.turntable.TurntableCircleLuckyMonkeyPanelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TurntableActivity_ViewBinding implements Unbinder {
    public TurntableActivity target;

    /**
     * Held only so that unbind can reach these views and remove their click listeners.
     */
    public View ruleView;
    public View rewardView;
    public View backView;

    public TurntableActivity_ViewBinding(final TurntableActivity activity, View source) {
        this.target = activity;

        activity.circleLuckyMonkeyPanelView = Utils.findRequiredViewAsType(source, R.id.CircleLuckyMonkeyPanelView, "field 'circleLuckyMonkeyPanelView'",
                TurntableCircleLuckyMonkeyPanelView.class);
        activity.collectTitleIV = Utils.findRequiredViewAsType(source, R.id.summer_collect_debris_desc_imageView, "field 'collectTitleIV'", ImageView.class);
        activity.exchangeTimeTextView = Utils.findRequiredViewAsType(source, R.id.summer_activity_exchange_time_textView, "field 'exchangeTimeTextView'", TextView.class);
        activity.ivActBg = Utils.findRequiredViewAsType(source, R.id.iv_act_bg, "field 'ivActBg'", ImageView.class);
        activity.nineWheelBg = Utils.findRequiredViewAsType(source, R.id.nine_wheel_bg, "field 'nineWheelBg'", ImageView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.summer_activity_start_time_textView, "field 'startTimeTextView'", TextView.class);
        activity.summerLotteryChanceTextView = Utils.findRequiredViewAsType(source, R.id.summer_lottery_chance_textView, "field 'summerLotteryChanceTextView'", TextView.class);
        activity.summerTitle = Utils.findRequiredViewAsType(source, R.id.summer_title, "field 'summerTitle'", ImageView.class);
        // vCover is looked up with Utils.findRequiredView without a type argument, unlike the typed findRequiredViewAsType lookups
        // above.
        activity.vCover = Utils.findRequiredView(source, R.id.v_cover, "field 'vCover'");
        View view;
        // The description string is used in the error thrown when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.summer_rule, "method 'onViewClicked'");
        ruleView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step
        // has run, and that flag is shared by every such listener, so a fast double tap reaches
        // doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The rule and reward handlers share one activity method and pass the clicked view
                // along.
                activity.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.summer_reward, "method 'onViewClicked'");
        rewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView =  view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The back handler calls the no-argument onViewClicked overload instead of passing
                // the view.
                activity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TurntableActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind throw rather than touch the views
        // again.
        this.target = null;

        target.circleLuckyMonkeyPanelView = null;
        target.collectTitleIV = null;
        target.exchangeTimeTextView = null;
        target.ivActBg = null;
        target.nineWheelBg = null;
        target.recyclerView = null;
        target.startTimeTextView = null;
        target.summerLotteryChanceTextView = null;
        target.summerTitle = null;
        target.vCover = null;

        // Listeners are removed before the references are dropped; each anonymous listener holds
        // the activity, so a view still carrying one would keep the activity reachable.
        ruleView.setOnClickListener(null);
        ruleView = null;
        rewardView.setOnClickListener(null);
        rewardView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
