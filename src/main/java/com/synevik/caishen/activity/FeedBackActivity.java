/*
 * Feedback form with a message field and a contact field. Submit checks that both are filled,
 * shows a toast, and closes the screen only when neither is empty.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

import app.base.BaseActivity;
import app.reward.ToastUtil;

public class FeedBackActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.feedback_edit_text)
    public TextView feedBackEditText;
    @BindView(R.id.contract_edit_text)
    public TextView contractEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_layout);
        ButterKnife.bind(this);
        // Both fields are cleared on create, so a recreated activity starts with an empty form.
        feedBackEditText.setText("");
        contractEditText.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.back_iv})
    public void onBackIvClicked() {
        finish();
    }

    @OnClick({R.id.submit})
    public void onSubmitClicked() {
        // The feedback field is checked before the contact field, so an empty form shows only the
        // feedback prompt. TextUtils.isEmpty treats null or zero length as empty, so text made
        // only of spaces counts as filled.
        if (TextUtils.isEmpty(feedBackEditText.getText())) {
            ToastUtil.showShortToast("请填写反馈内容，谢谢！");
        } else if (TextUtils.isEmpty(contractEditText.getText())) {
            ToastUtil.showShortToast("请留下您的联系方式，谢谢！");
        } else {
            ToastUtil.showShortToast("感谢您的反馈，谢谢！");
            finish();
        }
    }
}
