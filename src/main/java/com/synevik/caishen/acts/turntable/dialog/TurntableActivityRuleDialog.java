/*
 * Builds the turntable rules popup. On construction it inflates the layout and binds the views,
 * then fills a date-range line from the TurntableHelper dates for the activity id. It also puts
 * the configured rule text into a scrollable text view. Each date lookup is wrapped on its own, so
 * a failing lookup leaves the placeholder "未知" on that side and the other lookups still run. Both
 * close buttons simply dismiss the dialog.
 */
package com.synevik.caishen.acts.turntable.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

import app.config.ActConfigHelper;
import app.config.TurntableCloudConfig;
import app.reward.TurntableHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Turntable activity rule dialog
 */
public class TurntableActivityRuleDialog extends Dialog {

    @BindView(R.id.rule_sure_iv)
    public ImageView ruleSureIv;
    @BindView(R.id.rule_content_tv)
    public TextView ruleContentTv;
    @BindView(R.id.late_summer_time_tv)
    public TextView timeTv;
    /**
     * initView reads this during construction, so the constructor must assign it before calling
     * initView.
     */
    public String activityId;

    /**
     * 日期时间格式(到时分)
     */
    public final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * 日期(到day)
     */
    public final DateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Turntable activity rule dialog
     *
     * @param context Context
     */
    public TurntableActivityRuleDialog(Context context, String activityId) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0, activityId);
    }

    public TurntableActivityRuleDialog(Context context, int themeResId, String activityId) {
        super(context, themeResId);
        this.activityId = activityId;
        // Both DateFormat field initializers have already run by this point, right after the super
        // call, so initView can use them safely.
        initView(context);
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        super.show();
    }

    @SuppressLint("SetTextI18n")
    public final void initView(Context context) {
        //初始化布局
        View view = View.inflate(context, R.layout.turntable_late_rule_layout, null);
        // ButterKnife fills the @BindView fields and the click handler through the matching
        // _ViewBinding class. Every later use of timeTv and ruleContentTv depends on this step
        // coming first.
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        // The dialog spans the screen width and is as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String startTime;
        // endTime starts as the placeholder, so its catch only needs to log. startTime gets the
        // placeholder inside its catch instead.
        String endTime = "未知";
        String exchangeTime = "未知";

        try {
            // Any exception from the lookup or from formatting, such as a null date, falls to the
            // catch, which sets the placeholder.
            startTime = dateTimeFormat.format(TurntableHelper.getLotteryStartDate(activityId));
        }catch (Exception e){
            startTime = "未知";
            Log.d("=devlog=", "(TurntableActivityRuleDialog.initView): 获取抽奖开始时间失败="+e.getLocalizedMessage());
        }

        try {
            endTime = dateTimeFormat.format(TurntableHelper.getLotteryEndDate(activityId));
        }catch (Exception e){
            Log.d("=devlog=", "(TurntableActivityRuleDialog.initView): 获取抽奖结束时间失败="+e.getLocalizedMessage());
        }

        if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)) {
            // If both lookups fail, the line reads "未知—未知".
            timeTv.setText(startTime + "—" + endTime);
        }

        try {
            exchangeTime = monthDayFormat.format(TurntableHelper.getExchangeStartDate(activityId));
        }catch (Exception e){
            Log.d("=devlog=", "(TurntableActivityRuleDialog.initView): 获取兑奖开始时间失败="+e.getLocalizedMessage());
        }

        // The config is looked up by activity id. A null result leaves the rule text as the layout
        // defines it.
        TurntableCloudConfig ruleConfig = ActConfigHelper.getInstance().getConfigAs(activityId,TurntableCloudConfig.class);
        // This lets long rule text scroll inside the TextView itself.
        ruleContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // exchangeTime only gates this step; its formatted value is not displayed anywhere.
        if (!TextUtils.isEmpty(exchangeTime) && ruleConfig != null) {
            ruleContentTv.setText(ruleConfig.lotteryRule);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.rule_sure_iv, R.id.late_summer_cancel_iv})
    public void viewClick(View view) {
        // Both the confirm image and the cancel image route here, and either one closes the
        // dialog.
        dismiss();
    }
}
