/*
 * Binds the scratch card activity's views. The constructor looks up each required view by id,
 * assigns it to the matching activity field, and wires back_iv to viewClick. unbind later nulls
 * those fields and removes the click listener, and a second unbind throws.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;
import com.synevik.caishen.view.ScratchView;

public class ScratchCardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the already-unbound marker.
     */
    public ScratchCardActivity target;

    /**
     * Kept so unbind can detach its click listener.
     */
    public View backView;

    public ScratchCardActivity_ViewBinding(ScratchCardActivity scratchCardActivity, View view) {
        this.target = scratchCardActivity;
        // The description string names the field for the exception ButterKnife throws when the
        // view is missing or of another type.
        scratchCardActivity.awardInfoTv = Utils.findRequiredViewAsType(view, R.id.scratch_card_award_tv, "field 'awardInfoTv'", TextView.class);
        scratchCardActivity.bottomWinTv = Utils.findRequiredViewAsType(view, R.id.bottom_win_tv, "field 'bottomWinTv'", TextView.class);
        scratchCardActivity.currCoinTv = Utils.findRequiredViewAsType(view, R.id.total_gold_icon_tv, "field 'currCoinTv'", TextView.class);
        scratchCardActivity.goldTv = Utils.findRequiredViewAsType(view, R.id.gold_tv, "field 'goldTv'", TextView.class);
        scratchCardActivity.handIconIv = Utils.findRequiredViewAsType(view, R.id.hand_icon, "field 'handIconIv'", ImageView.class);
        scratchCardActivity.lightGridView = Utils.findRequiredViewAsType(view, R.id.light_gridView, "field 'lightGridView'", GridView.class);
        scratchCardActivity.mGridView = Utils.findRequiredViewAsType(view, R.id.gridView, "field 'mGridView'", GridView.class);
        scratchCardActivity.mScratchBottomView = Utils.findRequiredViewAsType(view, R.id.bottom_scratch_view, "field 'mScratchBottomView'", ScratchView.class);
        scratchCardActivity.mScratchTopView = Utils.findRequiredViewAsType(view, R.id.top_scratch_view, "field 'mScratchTopView'", ScratchView.class);
        scratchCardActivity.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        scratchCardActivity.winSignIv = Utils.findRequiredViewAsType(view, R.id.win_sign_iv, "field 'winSignIv'", ImageView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.back_iv, "method 'viewClick'");
        this.backView = findRequiredView;
        // The debouncing listener drops a click that follows another too quickly, which guards
        // against double back taps.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                scratchCardActivity.viewClick(view2);
            }
        });
    }


    @Override
    public void unbind() {
        ScratchCardActivity scratchCardActivity = this.target;
        // A second unbind fails loudly rather than nulling fields twice.
        if (scratchCardActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        scratchCardActivity.awardInfoTv = null;
        scratchCardActivity.bottomWinTv = null;
        scratchCardActivity.currCoinTv = null;
        scratchCardActivity.goldTv = null;
        scratchCardActivity.handIconIv = null;
        scratchCardActivity.lightGridView = null;
        scratchCardActivity.mGridView = null;
        scratchCardActivity.mScratchBottomView = null;
        scratchCardActivity.mScratchTopView = null;
        scratchCardActivity.scrollView = null;
        scratchCardActivity.winSignIv = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
