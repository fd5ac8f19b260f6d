/*
 * Wires a TaskFragment to the views of its inflated layout, then tears that wiring down again. The
 * constructor looks up each view by its R.id in the given root, assigns five text fields and six
 * seven-element arrays on the target, and attaches a debounced click listener to ten views that
 * forwards to target.viewClick. It keeps its own references to those ten clickable views so that
 * unbind can detach their listeners later. Construct it once per inflated view and call unbind at
 * most once; after that, the target's bound fields are null.
 */
package com.synevik.caishen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.synevik.caishen.R;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled in. unbind sets this to null, and that null also marks the
   * bindings as already cleared.
   */
  public TaskFragment target;

  /**
   * References to the ten views that get click listeners. They are kept only so unbind can remove
   * those listeners, because the target has no field for them.
   */
  public View oneLottieView;

  public View twoLottieView;

  public View threeLottieView;

  public View fourLottieView;

  public View fiveLottieView;

  public View sixLottieView;

  public View sevenLottieView;

  public View scratchBannerIv;

  public View lotteryBannerIv;

  public View idiomBannerIv;

  /**
   * source must be a root that contains every id used here. findRequiredView and
   * findRequiredViewAsType throw IllegalStateException, naming the field or method from their
   * description string, when an id is absent or the view has the wrong class. So a layout edit
   * that drops or retypes a view fails here rather than later with a null.
   */
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same lookup-then-listen pattern repeats without extra
    // locals.
    View view;
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.coinCountTv = Utils.findRequiredViewAsType(source, R.id.coin_count_tv, "field 'coinCountTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'countDownTv'", TextView.class);
    target.signInDayCountTv = Utils.findRequiredViewAsType(source, R.id.sign_day_count_tv, "field 'signInDayCountTv'", TextView.class);
    target.tomorrowCoinTv = Utils.findRequiredViewAsType(source, R.id.tomorrow_coin_tv, "field 'tomorrowCoinTv'", TextView.class);
    // Looked up as a plain View because only a click listener is needed. The same id is fetched
    // again below as a LottieAnimationView for lottieViewList, so both references point to the one
    // view.
    view = Utils.findRequiredView(source, R.id.one_lottie_view, "method 'viewClick'");
    oneLottieView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a quick double tap calls viewClick once. viewClick receives the tapped
    // view, so it can tell the ten sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_lottie_view, "method 'viewClick'");
    twoLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_lottie_view, "method 'viewClick'");
    threeLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_lottie_view, "method 'viewClick'");
    fourLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five_lottie_view, "method 'viewClick'");
    fiveLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_lottie_view, "method 'viewClick'");
    sixLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven_lottie_view, "method 'viewClick'");
    sevenLottieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The three banner views share the same viewClick handler as the seven animation views.
    view = Utils.findRequiredView(source, R.id.scratch_banner_iv, "method 'viewClick'");
    scratchBannerIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_banner_iv, "method 'viewClick'");
    lotteryBannerIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idiom_banner_iv, "method 'viewClick'");
    idiomBannerIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Each array lists its views in the order one to seven, so index 0 holds the one_ id and index
    // 6 the seven_ id. Every lookup is required and throws rather than returning null, so
    // arrayFilteringNull removes nothing and each array has length 7.
    target.lottieViewList = Utils.arrayFilteringNull(new LottieAnimationView[] {
      Utils.findRequiredViewAsType(source, R.id.one_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), 
      Utils.findRequiredViewAsType(source, R.id.two_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), 
      Utils.findRequiredViewAsType(source, R.id.three_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), 
      Utils.findRequiredViewAsType(source, R.id.four_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), 
      Utils.findRequiredViewAsType(source, R.id.five_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), 
      Utils.findRequiredViewAsType(source, R.id.six_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), 
      Utils.findRequiredViewAsType(source, R.id.seven_lottie_view, "field 'lottieViewList'", LottieAnimationView.class)});
    // Uses the same index order as lottieViewList, so position i in each of these arrays refers to
    // the same slot, such as index 2 for all the three_ ids.
    target.signAwardTvList = Utils.arrayFilteringNull(new TextView[] {
      Utils.findRequiredViewAsType(source, R.id.one_sign_award_tv, "field 'signAwardTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.two_sign_award_tv, "field 'signAwardTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.three_sign_award_tv, "field 'signAwardTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.four_sign_award_tv, "field 'signAwardTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.five_sign_award_tv, "field 'signAwardTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.six_sign_award_tv, "field 'signAwardTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.seven_sign_award_tv, "field 'signAwardTvList'", TextView.class)});
    // The cast check requires ConstraintLayout, so the double_sign containers in the layout must
    // be ConstraintLayout or a subclass.
    target.signClList = Utils.arrayFilteringNull(new ConstraintLayout[] {
      Utils.findRequiredViewAsType(source, R.id.one_double_sign_cl, "field 'signClList'", ConstraintLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.two_double_sign_cl, "field 'signClList'", ConstraintLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.three_double_sign_cl, "field 'signClList'", ConstraintLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.four_double_sign_cl, "field 'signClList'", ConstraintLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.five_double_sign_cl, "field 'signClList'", ConstraintLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.six_double_sign_cl, "field 'signClList'", ConstraintLayout.class), 
      Utils.findRequiredViewAsType(source, R.id.seven_double_sign_cl, "field 'signClList'", ConstraintLayout.class)});
    target.signCoinList = Utils.arrayFilteringNull(new ImageView[] {
      Utils.findRequiredViewAsType(source, R.id.one_sign_day_iv, "field 'signCoinList'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.two_sign_day_iv, "field 'signCoinList'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.three_sign_day_iv, "field 'signCoinList'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.four_sign_day_iv, "field 'signCoinList'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.five_sign_day_iv, "field 'signCoinList'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.six_sign_day_iv, "field 'signCoinList'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.seven_sign_day_iv, "field 'signCoinList'", ImageView.class)});
    target.signDoubleTvList = Utils.arrayFilteringNull(new TextView[] {
      Utils.findRequiredViewAsType(source, R.id.one_double_tv, "field 'signDoubleTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.two_double_tv, "field 'signDoubleTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.three_double_tv, "field 'signDoubleTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.four_double_tv, "field 'signDoubleTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.five_double_tv, "field 'signDoubleTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.six_double_tv, "field 'signDoubleTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.seven_double_tv, "field 'signDoubleTvList'", TextView.class)});
    target.signTvList = Utils.arrayFilteringNull(new TextView[] {
      Utils.findRequiredViewAsType(source, R.id.one_sign_day_tv, "field 'signTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.two_sign_day_tv, "field 'signTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.three_sign_day_tv, "field 'signTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.four_sign_day_tv, "field 'signTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.five_sign_day_tv, "field 'signTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.six_sign_day_tv, "field 'signTvList'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.seven_sign_day_tv, "field 'signTvList'", TextView.class)});
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the fragment outlive its views without keeping them
    // reachable. Code in TaskFragment that reads these fields after unbind sees null.
    target.cashTv = null;
    target.coinCountTv = null;
    target.countDownTv = null;
    target.signInDayCountTv = null;
    target.tomorrowCoinTv = null;
    target.lottieViewList = null;
    target.signAwardTvList = null;
    target.signClList = null;
    target.signCoinList = null;
    target.signDoubleTvList = null;
    target.signTvList = null;

    // Each listener captures target, so removing it stops the view from keeping the fragment
    // reachable. The fields are non-null here because the constructor either set all ten or threw.
    oneLottieView.setOnClickListener(null);
    oneLottieView = null;
    twoLottieView.setOnClickListener(null);
    twoLottieView = null;
    threeLottieView.setOnClickListener(null);
    threeLottieView = null;
    fourLottieView.setOnClickListener(null);
    fourLottieView = null;
    fiveLottieView.setOnClickListener(null);
    fiveLottieView = null;
    sixLottieView.setOnClickListener(null);
    sixLottieView = null;
    sevenLottieView.setOnClickListener(null);
    sevenLottieView = null;
    scratchBannerIv.setOnClickListener(null);
    scratchBannerIv = null;
    lotteryBannerIv.setOnClickListener(null);
    lotteryBannerIv = null;
    idiomBannerIv.setOnClickListener(null);
    idiomBannerIv = null;
  }
}
