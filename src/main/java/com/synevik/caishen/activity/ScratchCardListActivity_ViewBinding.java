/*
 * Binds the card list activity's five views by id onto its fields in the constructor, and unbind
 * nulls them again. Calling unbind twice throws.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevik.caishen.R;
import com.synevik.caishen.view.TimerTextView;

public class ScratchCardListActivity_ViewBinding implements Unbinder {
    public ScratchCardListActivity target;

    /**
     * Each lookup throws when the view is missing or of another type, with the quoted field name
     * in the message.
     */
    public ScratchCardListActivity_ViewBinding(ScratchCardListActivity scratchCardListActivity, View view) {
        this.target = scratchCardListActivity;
        scratchCardListActivity.finalRefreshTime = Utils.findRequiredViewAsType(view, R.id.final_refresh_time_tv, "field 'finalRefreshTime'", TextView.class);
        scratchCardListActivity.refreshTimeRl = Utils.findRequiredViewAsType(view, R.id.rl_card_refresh_time, "field 'refreshTimeRl'", RelativeLayout.class);
        scratchCardListActivity.refreshTimeTv = Utils.findRequiredViewAsType(view, R.id.latest_refresh_time_tv, "field 'refreshTimeTv'", TimerTextView.class);
        scratchCardListActivity.scratchRecycler = Utils.findRequiredViewAsType(view, R.id.scratch_recycler, "field 'scratchRecycler'", RecyclerView.class);
        scratchCardListActivity.tipTv = Utils.findRequiredViewAsType(view, R.id.empty_card_tv, "field 'tipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ScratchCardListActivity scratchCardListActivity = this.target;
        // The cleared target marks an earlier unbind, so a repeat call fails instead of silently
        // passing.
        if (scratchCardListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        scratchCardListActivity.finalRefreshTime = null;
        scratchCardListActivity.refreshTimeRl = null;
        scratchCardListActivity.refreshTimeTv = null;
        scratchCardListActivity.scratchRecycler = null;
        scratchCardListActivity.tipTv = null;
    }
}
