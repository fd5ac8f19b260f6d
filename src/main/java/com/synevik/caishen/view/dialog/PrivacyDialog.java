/*
 * Shows a full-screen privacy consent dialog whose policy text has two clickable passages, each
 * opening a bundled HTML page in CommonWebActivity. Agreeing stores true under sp_is_agree_privacy
 * and closes the dialog. Disagreeing closes it and ends the process. The text and its spans are
 * built once, in the constructor.
 */
package com.synevik.caishen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;
import com.synevik.caishen.activity.CommonWebActivity;

import app.reward.SharedPrefs;

public class PrivacyDialog extends Dialog {
    @BindView(R.id.content_tv)
    public TextView contentTv;
    public Context context;

    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        View view = View.inflate(context, R.layout.privacy_dialog_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Writes to contentTv, so it has to run after the ButterKnife bind.
        setupAgreementText();
    }
    public final void setupAgreementText(){
        SpannableStringBuilder span = new SpannableStringBuilder();
        // Both markers are searched for in the same string that is appended to the span, so the
        // offsets line up with the span's text.
        String content = context.getResources().getString(R.string.policy_content);
        int userAgreementIndex = content.indexOf("《用户协议》");
        int privacyIndex = content.indexOf("《隐私政策》");
        span.append(content);
        ClickableSpan clickProtocal = new ClickableSpan() {
            @Override public void onClick(View v) {
                CommonWebActivity.start(getContext(), "服务协议", "file:///android_asset/html/user_service.html");
            }
        };

        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override public void onClick(View v) {
                CommonWebActivity.start(getContext(), "隐私协议", "file:///android_asset/html/user_privacy.html");
            }
        };

        // Each span covers 6 characters, the length of each marker (two book-title brackets around
        // four characters), so the whole marker, brackets included, becomes clickable.
        span.setSpan(clickProtocal, userAgreementIndex, userAgreementIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickPrivacy, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the text view would not pass taps on to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(span);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.agree_tv, R.id.disagree_tv})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.agree_tv:
                // Consent is stored before the dialog closes.
                SharedPrefs.putBoolean("sp_is_agree_privacy", true);
                dismiss();
                break;
            case R.id.disagree_tv:
                dismiss();
                // Exits with status 0 right after dismissing, which ends the whole process and not
                // just this screen.
                System.exit(0);
                break;
        }
    }
}
