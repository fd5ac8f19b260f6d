/*
 * Connects a PunchFragment to the views of its inflated layout. The constructor looks each view up
 * by id in source and stores it into the fragment's fields. It sends nine clickable views to the
 * fragment's single viewClick handler, and gathers the four coin groups and four coin texts into
 * arrays. unbind undoes all of this and may run only once per instance, because it clears target
 * and refuses a second call. The fragment's bound fields are usable only between construction and
 * unbind.
 */
package com.synevik.caishen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;
import com.synevik.caishen.view.HorizontalProgressView;

/**
 * PunchFragment 的绑定类
 */
public class PunchFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which treats null here as the sign that
     * bindings were already cleared.
     */
    public PunchFragment target;

    /**
     * These references exist so that unbind can remove the listeners set on the nine clickable
     * views.
     */
    public View viewPunchBt;
    public View viewIdioms;
    public View viewLuckyShop;
    public View viewFirstCoinGroup;
    public View viewSecondCoinGroup;
    public View viewThirdCoinGroup;
    public View viewForthCoinGroup;
    public View viewMakeup;
    public View viewScratchCard;

    /**
     * Each required lookup throws when the id is missing from source or the view has the wrong
     * type, so binding stops at that lookup with the earlier fields already assigned; the quoted
     * strings only name the field or method in that error.
     */
    public PunchFragment_ViewBinding(final PunchFragment target, View source) {
        this.target = target;

        // 绑定视图
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        target.clActExchange = Utils.findRequiredViewAsType(source, R.id.cl_act_exchange, "field 'clActExchange'", ConstraintLayout.class);
        target.currPunchTv = Utils.findRequiredViewAsType(source, R.id.curr_punch_tv, "field 'currPunchTv'", TextView.class);
        target.finalGiftIv = Utils.findRequiredViewAsType(source, R.id.final_gift_iv, "field 'finalGiftIv'", ImageView.class);
        target.makeUpTimes = Utils.findRequiredViewAsType(source, R.id.makeup_times_tv, "field 'makeUpTimes'", TextView.class);
        target.makeupCoinIv = Utils.findRequiredViewAsType(source, R.id.makeup_coin_iv, "field 'makeupCoinIv'", ImageView.class);
        target.nextPunchTimeTv = Utils.findRequiredViewAsType(source, R.id.next_punch_time_tv, "field 'nextPunchTimeTv'", TextView.class);
        target.progressNumTv = Utils.findRequiredViewAsType(source, R.id.progress_num_tv, "field 'progressNumTv'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);

        // 设置点击监听器
        viewPunchBt = Utils.findRequiredView(source, R.id.punch_bt_iv, "method 'viewClick'");
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // reaches viewClick once. Every view shares that handler, which must tell them apart by
        // view id.
        viewPunchBt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewIdioms = Utils.findRequiredView(source, R.id.iv_idioms, "method 'viewClick'");
        viewIdioms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewLuckyShop = Utils.findRequiredView(source, R.id.lucky_shop_iv, "method 'viewClick'");
        viewLuckyShop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // The four coin group views are looked up a second time below for floatCoinGroup, so the
        // same views both forward clicks and sit in that array.
        viewFirstCoinGroup = Utils.findRequiredView(source, R.id.first_coin_group, "method 'viewClick'");
        viewFirstCoinGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewSecondCoinGroup = Utils.findRequiredView(source, R.id.second_coin_group, "method 'viewClick'");
        viewSecondCoinGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewThirdCoinGroup = Utils.findRequiredView(source, R.id.third_coin_group, "method 'viewClick'");
        viewThirdCoinGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewForthCoinGroup = Utils.findRequiredView(source, R.id.forth_coin_group, "method 'viewClick'");
        viewForthCoinGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewMakeup = Utils.findRequiredView(source, R.id.makeup_view, "method 'viewClick'");
        viewMakeup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        viewScratchCard = Utils.findRequiredView(source, R.id.scratch_card_iv, "method 'viewClick'");
        viewScratchCard.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // 找出所有的浮动金币组
        target.floatCoinGroup = Utils.arrayFilteringNull(new ConstraintLayout[] {
            Utils.findRequiredViewAsType(source, R.id.first_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class),
            Utils.findRequiredViewAsType(source, R.id.second_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class),
            Utils.findRequiredViewAsType(source, R.id.third_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class),
            Utils.findRequiredViewAsType(source, R.id.forth_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class),
        });

        // 找出所有的浮动金币文本
        target.floatCoinTv = Utils.arrayFilteringNull(new TextView[] {
            Utils.findRequiredViewAsType(source, R.id.first_float_coin_tv, "field 'floatCoinTv'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.second_float_coin_tv, "field 'floatCoinTv'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.third_float_coin_tv, "field 'floatCoinTv'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.forth_float_coin_tv, "field 'floatCoinTv'", TextView.class),
        });
    }

    /**
     * target is read and nulled before anything else is cleared, so a second call throws instead
     * of clearing twice. Afterwards the fragment's bound fields are null and must not be used
     * until a new binding is made.
     */
    @Override
    public void unbind() {
        PunchFragment target = this.target;
        // A null target means unbind already ran on this instance.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // 释放视图引用
        target.bgIv = null;
        target.clActExchange = null;
        target.currPunchTv = null;
        target.finalGiftIv = null;
        target.makeUpTimes = null;
        target.makeupCoinIv = null;
        target.nextPunchTimeTv = null;
        target.progressNumTv = null;
        target.progressView = null;
        target.floatCoinGroup = null;
        target.floatCoinTv = null;

        // 清除点击监听器
        viewPunchBt.setOnClickListener(null);
        // Each listener is removed before its reference is dropped, because the listener holds the
        // fragment and would otherwise stay reachable from the view.
        viewPunchBt = null;
        viewIdioms.setOnClickListener(null);
        viewIdioms = null;
        viewLuckyShop.setOnClickListener(null);
        viewLuckyShop = null;
        viewFirstCoinGroup.setOnClickListener(null);
        viewFirstCoinGroup = null;
        viewSecondCoinGroup.setOnClickListener(null);
        viewSecondCoinGroup = null;
        viewThirdCoinGroup.setOnClickListener(null);
        viewThirdCoinGroup = null;
        viewForthCoinGroup.setOnClickListener(null);
        viewForthCoinGroup = null;
        viewMakeup.setOnClickListener(null);
        viewMakeup = null;
        viewScratchCard.setOnClickListener(null);
        viewScratchCard = null;
    }
}
