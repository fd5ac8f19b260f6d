/*
 * Binds MineFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and attaches a debouncing click listener that forwards to
 * target.onViewClicked. It keeps its own reference to every clickable view so that unbind can
 * clear the listeners. unbind also nulls the fragment's fields, and it can only be called once.
 */
package com.synevik.caishen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public MineFragment target;
  
  /**
   * The clickable views are kept here because the withdraw, raiders, question, feedback and
   * settings views have no field on the fragment.
   */
  public View bindWechatView;
  public View cashView;
  public View withdrawView;
  public View coinRaidersView;
  public View questionView;
  public View feedbackView;
  public View settingView;
  
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;
    
    View view;
    // findRequiredViewAsType throws IllegalStateException, using the description string, when the
    // id is missing from source or the view has the wrong type.
    target.mainMineAvatarImg = Utils.findRequiredViewAsType(source, R.id.main_mine_avatar_img, "field 'mainMineAvatarImg'", ImageView.class);
    // This view is both a field and a click target, so it is looked up once and then cast, and the
    // same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv' and method 'onViewClicked'");
    target.mineBindWechatTv = Utils.castView(view, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv'", TextView.class);
    bindWechatView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the clicked view to onViewClicked for its id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_current_cash_tv, "field 'mineCurrentCashTv' and method 'onViewClicked'");
    target.mineCurrentCashTv = Utils.castView(view, R.id.mine_current_cash_tv, "field 'mineCurrentCashTv'", TextView.class);
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mineCurrentCoinTv = Utils.findRequiredViewAsType(source, R.id.mine_current_coin_tv, "field 'mineCurrentCoinTv'", TextView.class);
    target.mineUserNameTv = Utils.findRequiredViewAsType(source, R.id.mine_user_name_tv, "field 'mineUserNameTv'", TextView.class);
    // A click target only: the view is kept here but not assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.mine_withdraw_tv, "method 'onViewClicked'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_coin_raiders_layout, "method 'onViewClicked'");
    coinRaidersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_question_layout, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feedback_layout, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_layout, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws here instead of failing later on the cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mainMineAvatarImg = null;
    target.mineBindWechatTv = null;
    target.mineCurrentCashTv = null;
    target.mineCurrentCoinTv = null;
    target.mineUserNameTv = null;
    
    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    bindWechatView.setOnClickListener(null);
    bindWechatView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    coinRaidersView.setOnClickListener(null);
    coinRaidersView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
