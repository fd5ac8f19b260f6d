/*
 * Lets the user choose a withdrawal amount, accept the settlement agreement, and attempt a
 * withdrawal against their coin balance. onCreate binds views, shows the balance converted from
 * coins at 10000 per yuan, and makes the agreement phrase a tappable link. It then closes the
 * screen when there is no user or no WeChat binding. Clicks toggle the agreement flag, move the
 * highlight among three amount tiles, and on submit check agreement and then balance. selectMoney
 * and isSelected are the state shared between the click handler and submitWithdraw.
 */
package com.synevik.caishen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

import app.base.BaseActivity;
import app.reward.ToastUtil;
import app.reward.SpanUtils;
import app.reward.UserInfo;
import app.reward.UserInfoStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.read)
    public ImageView read;
    @BindView(R.id.withDraw_100)
    public LinearLayout withDraw100;
    @BindView(R.id.withDraw_20)
    public LinearLayout withDraw20;
    @BindView(R.id.withDraw_50)
    public LinearLayout withDraw50;
    @BindView(R.id.with_draw_money_textView)
    public TextView withDrawMoneyTextView;
    @BindView(R.id.withdraw_agree_url)
    public TextView withdrawAgreeUrl;
    @BindView(R.id.withdraw_total_money)
    public TextView withdrawTotalMoney;

    /**
     * Amount compared with the yuan balance in submitWithdraw; it starts at 20 and changes only
     * through selectAmount.
     */
    public int selectMoney = 20;
    /**
     * Agreement checkbox state; submit is refused while it is false.
     */
    public boolean isSelected = false;

    public void openAgreement(View v) {
        // Opens the agreement page bundled in the app's assets.
        CommonWebActivity.start(this,"结算协议","file:///android_asset/html/withdraw_agreement.html");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_layout);
        ButterKnife.bind(this);
        initViews();
        validateUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.read, R.id.with_draw_draw, R.id.withDraw_20, R.id.withDraw_50, R.id.withDraw_100})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.read:
                // Toggles the flag and swaps the icon together, so the image always matches the
                // flag.
                isSelected = !isSelected;
                if (isSelected) {
                    read.setImageResource(R.drawable.read_select);
                } else {
                    read.setImageResource(R.drawable.read_unselect);
                }
                break;
            case R.id.withDraw_20:
                // The three tile ids map to indexes 1, 2 and 3 for selectAmount.
                selectAmount(1);
                break;
            case R.id.withDraw_50:
                selectAmount(2);
                break;
            case R.id.withDraw_100:
                selectAmount(3);
                break;
            case R.id.with_draw_draw:
                submitWithdraw();
                break;
        }
    }

    /**
     * Highlights one tile and sets both the displayed amount and selectMoney: index 1 gives 100, 2
     * gives 200, 3 gives 300. Any other index changes nothing, leaving the layout's backgrounds
     * and selectMoney as they were.
     */
    public final void selectAmount(int i) {
        if (i == 1) {
            withDraw20.setBackgroundResource(R.drawable.with_draw_money_select);
            withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
            withDraw100.setBackgroundResource(R.drawable.with_draw_money_unselect);
            withDrawMoneyTextView.setText("100");
            selectMoney = 100;
        } else if (i == 2) {
            withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
            withDraw50.setBackgroundResource(R.drawable.with_draw_money_select);
            withDraw100.setBackgroundResource(R.drawable.with_draw_money_unselect);
            withDrawMoneyTextView.setText("200");
            selectMoney = 200;
        } else if (i == 3) {
            withDraw20.setBackgroundResource(R.drawable.with_draw_money_unselect);
            withDraw50.setBackgroundResource(R.drawable.with_draw_money_unselect);
            withDraw100.setBackgroundResource(R.drawable.with_draw_money_select);
            withDrawMoneyTextView.setText("300");
            selectMoney = 300;
        }
    }

    public final void submitWithdraw() {
        // Agreement is checked before the balance, so without it no balance is read.
        if (!isSelected) {
            ToastUtil.showShortToast("请先同意用户服务协议,隐私政策以及结算协议");
            try {
                // The status map is built here but not passed anywhere.
                Map<String,Object> eventData = new HashMap<>();
                eventData.put("status","not agree privacy");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Coins convert to yuan at 10000 per unit: 1500000 coins give 150.0, so 200 is refused and
        // 100 passes.
        float level = UserInfoStore.getCoin() / 10000f;
        // int-to-float comparison; a balance exactly equal to the amount passes.
        if (selectMoney > level) {
            Toast.makeText(this, "金币余额不足，无法提现", Toast.LENGTH_SHORT).show();
            try {
                Map<String,Object> eventData = new HashMap<>();
                eventData.put("status","not enough coin");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            Map<String,Object> eventData = new HashMap<>();
            eventData.put("status","ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when agreement is given and the balance covers the amount; the method ends
        // with this toast.
        ToastUtil.showShortToast("当前金币不足");
    }

    public final void initViews() {
        float level = UserInfoStore.getCoin() / 10000f;
        // Two decimals in the device locale: 1234567 coins show as ¥123.46.
        withdrawTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", level));
        // The phrase "结算协议" inside the text is highlighted and made clickable, and a tap on it
        // opens the agreement through openAgreement.
        withdrawAgreeUrl.setText(SpanUtils.buildHighlightedText("我已阅读，理解并同意财神打卡结算协议",
                Color.parseColor("#FFF9B234"), 1.0f,
                v -> openAgreement(v), "结算协议"));
        // Without LinkMovementMethod, the clickable span would not receive taps.
        withdrawAgreeUrl.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void validateUser() {
        // Index 0 matches no branch, so this call leaves the tiles and selectMoney as they are (20
        // on a fresh screen).
        selectAmount(0);
        UserInfo user = UserInfoStore.getUserInfo();
        // With no user, or a user without a WeChat openid, the screen shows a toast and finishes;
        // initViews has already filled the views by then.
        if (user == null) {
            ToastUtil.showShortToast("您还未登录, 请先登录");
            finish();
            return;
        }
        if (TextUtils.isEmpty(user.wechatOpenid)) {
            ToastUtil.showShortToast("您还未绑定微信, 请先去绑定微信");
            finish();
        }
    }
}
