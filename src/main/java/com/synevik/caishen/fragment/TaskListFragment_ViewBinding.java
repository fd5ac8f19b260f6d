/*
 * Binds a TaskListFragment to its inflated layout by looking up thirty-four views by R.id and
 * storing each in a field of the fragment, with no click handling. Every lookup is required and
 * typed, so the constructor either fills all fields or throws at the first id that is missing or
 * has the wrong view class. unbind reverses this by nulling the same fields and may be called only
 * once per binding.
 */
package com.synevik.caishen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class TaskListFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can null its fields. It becomes null afterwards, which marks the binding
   * as cleared.
   */
  public TaskListFragment target;

  /**
   * source is the root of the inflated layout. Lookups run in this order, so when several ids are
   * missing the exception names the first of them. Fields are assigned one by one, so a throw
   * partway leaves the target's earlier fields set and later ones untouched.
   */
  public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
    this.target = target;

    target.dailyChengyuTv = Utils.findRequiredViewAsType(source, R.id.daily_chengyu_tv, "field 'dailyChengyuTv'", TextView.class);
    target.dailyFunCardTv = Utils.findRequiredViewAsType(source, R.id.daily_fun_card_tv, "field 'dailyFunCardTv'", TextView.class);
    target.dailyLuckyTurnTableTv = Utils.findRequiredViewAsType(source, R.id.daily_lucky_turn_table_tv, "field 'dailyLuckyTurnTableTv'", TextView.class);
    target.dailyPhoneFragmentTv = Utils.findRequiredViewAsType(source, R.id.daily_phoneFragment_tv, "field 'dailyPhoneFragmentTv'", TextView.class);
    target.dailyShareCoinTv = Utils.findRequiredViewAsType(source, R.id.daily_share_coin_tv, "field 'dailyShareCoinTv'", TextView.class);
    target.dailyShareCountTv = Utils.findRequiredViewAsType(source, R.id.daily_share_count_tv, "field 'dailyShareCountTv'", TextView.class);
    // dailyShareIv is the one ImageView here; retyping that view in the layout to something that
    // is not an ImageView makes this lookup throw.
    target.dailyShareIv = Utils.findRequiredViewAsType(source, R.id.daily_share_iv, "field 'dailyShareIv'", ImageView.class);
    target.dailyShareTv = Utils.findRequiredViewAsType(source, R.id.daily_share_tv, "field 'dailyShareTv'", TextView.class);
    target.dailyWatchCoinTv = Utils.findRequiredViewAsType(source, R.id.daily_watch_coin_tv, "field 'dailyWatchCoinTv'", TextView.class);
    target.dailyWatchCountDownTv = Utils.findRequiredViewAsType(source, R.id.daily_watchTv_countDown_tv, "field 'dailyWatchCountDownTv'", TextView.class);
    target.dailyWatchCountTv = Utils.findRequiredViewAsType(source, R.id.daily_watch_count_tv, "field 'dailyWatchCountTv'", TextView.class);
    target.dailyWatchTvTv = Utils.findRequiredViewAsType(source, R.id.daily_watchTv_tv, "field 'dailyWatchTvTv'", TextView.class);
    target.newUserCardCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_card_coin_tv, "field 'newUserCardCoinTv'", TextView.class);
    // The seven newUser layout fields are typed ConstraintLayout, so the matching containers in
    // the layout must be ConstraintLayout or a subclass, or the cast check throws.
    target.newUserCardLayout = Utils.findRequiredViewAsType(source, R.id.newUser_card_layout, "field 'newUserCardLayout'", ConstraintLayout.class);
    target.newUserCardTv = Utils.findRequiredViewAsType(source, R.id.newUser_card_tv, "field 'newUserCardTv'", TextView.class);
    target.newUserChengyuCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_chengyu_coin_tv, "field 'newUserChengyuCoinTv'", TextView.class);
    target.newUserChengyuLayout = Utils.findRequiredViewAsType(source, R.id.newUser_chengyu_layout, "field 'newUserChengyuLayout'", ConstraintLayout.class);
    target.newUserChengyuTv = Utils.findRequiredViewAsType(source, R.id.newUser_chengyu_tv, "field 'newUserChengyuTv'", TextView.class);
    target.newUserLotteryCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_lottery_coin_tv, "field 'newUserLotteryCoinTv'", TextView.class);
    target.newUserLotteryLayout = Utils.findRequiredViewAsType(source, R.id.newUser_lottery_layout, "field 'newUserLotteryLayout'", ConstraintLayout.class);
    target.newUserLotteryTv = Utils.findRequiredViewAsType(source, R.id.newUser_lottery_tv, "field 'newUserLotteryTv'", TextView.class);
    target.newUserSignUpCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_sign_up_coin_tv, "field 'newUserSignUpCoinTv'", TextView.class);
    target.newUserSignUpLayout = Utils.findRequiredViewAsType(source, R.id.newUser_sign_up_layout, "field 'newUserSignUpLayout'", ConstraintLayout.class);
    target.newUserSignUpTv = Utils.findRequiredViewAsType(source, R.id.newUser_sign_up_tv, "field 'newUserSignUpTv'", TextView.class);
    target.newUserTaskTv = Utils.findRequiredViewAsType(source, R.id.newUser_task_tv, "field 'newUserTaskTv'", TextView.class);
    target.newUserTurnTableCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_turnTable_coin_tv, "field 'newUserTurnTableCoinTv'", TextView.class);
    target.newUserTurnTableLayout = Utils.findRequiredViewAsType(source, R.id.newUser_turnTable_layout, "field 'newUserTurnTableLayout'", ConstraintLayout.class);
    target.newUserTurnTableTv = Utils.findRequiredViewAsType(source, R.id.newUser_turnTable_tv, "field 'newUserTurnTableTv'", TextView.class);
    target.newUserWechatCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_wechat_coin_tv, "field 'newUserWechatCoinTv'", TextView.class);
    target.newUserWechatLayout = Utils.findRequiredViewAsType(source, R.id.newUser_wechat_layout, "field 'newUserWechatLayout'", ConstraintLayout.class);
    target.newUserWechatTv = Utils.findRequiredViewAsType(source, R.id.newUser_wechat_tv, "field 'newUserWechatTv'", TextView.class);
    target.newUserWelfareCoinTv = Utils.findRequiredViewAsType(source, R.id.newUser_welfare_coin_tv, "field 'newUserWelfareCoinTv'", TextView.class);
    target.newUserWelfareLayout = Utils.findRequiredViewAsType(source, R.id.newUser_welfare_layout, "field 'newUserWelfareLayout'", ConstraintLayout.class);
    target.newUserWelfareTv = Utils.findRequiredViewAsType(source, R.id.newUser_welfare_tv, "field 'newUserWelfareTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskListFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above works even if later code in this method is
    // extended and throws.
    this.target = null;

    // This list must match the constructor's assignments field for field. A field set there but
    // not cleared here keeps its view reachable from the fragment after unbind.
    target.dailyChengyuTv = null;
    target.dailyFunCardTv = null;
    target.dailyLuckyTurnTableTv = null;
    target.dailyPhoneFragmentTv = null;
    target.dailyShareCoinTv = null;
    target.dailyShareCountTv = null;
    target.dailyShareIv = null;
    target.dailyShareTv = null;
    target.dailyWatchCoinTv = null;
    target.dailyWatchCountDownTv = null;
    target.dailyWatchCountTv = null;
    target.dailyWatchTvTv = null;
    target.newUserCardCoinTv = null;
    target.newUserCardLayout = null;
    target.newUserCardTv = null;
    target.newUserChengyuCoinTv = null;
    target.newUserChengyuLayout = null;
    target.newUserChengyuTv = null;
    target.newUserLotteryCoinTv = null;
    target.newUserLotteryLayout = null;
    target.newUserLotteryTv = null;
    target.newUserSignUpCoinTv = null;
    target.newUserSignUpLayout = null;
    target.newUserSignUpTv = null;
    target.newUserTaskTv = null;
    target.newUserTurnTableCoinTv = null;
    target.newUserTurnTableLayout = null;
    target.newUserTurnTableTv = null;
    target.newUserWechatCoinTv = null;
    target.newUserWechatLayout = null;
    target.newUserWechatTv = null;
    target.newUserWelfareCoinTv = null;
    target.newUserWelfareLayout = null;
    target.newUserWelfareTv = null;
  }
}
