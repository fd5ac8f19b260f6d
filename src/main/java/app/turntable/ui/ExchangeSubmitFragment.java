/*
 * A dialog that collects a prize recipient's name, address, phone and optional QQ for an exchange.
 * show fills fields directly and also stores the award and act id in the arguments, so a
 * system-recreated instance can rebuild them. On submit the form is validated, a blocking loading
 * dialog appears, and the info is saved through ApiClient.saveLocal under a key derived from
 * actId. Success closes everything and notifies the listener. Failure shows the error and keeps
 * the form open.
 */
package app.turntable.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.synevik.caishen.R;

import app.net.response.ApiCallback;
import app.reward.ApiClient;
import app.reward.Analytics;
import app.reward.AwardItem;
import app.reward.CacheKeys;
import app.reward.ReceiverInfo;
import app.reward.ToastUtil;
import app.util.DisplayUtils;
import app.util.GsonUtils;

public class ExchangeSubmitFragment extends DialogFragment {
    public AwardItem award;

    /**
     * Seeds the form fields. Submit overwrites them with the trimmed input.
     */
    public String actId;
    public String receiver = "";
    public String address = "";
    public String phone = "";
    public String qq = "";


    /**
     * Called only after a successful save.
     */
    public OnSubmitListener listener;

    public interface OnSubmitListener {
        void onSubmitted(AwardItem award);
    }

    /**
     * Only award and actId go into the arguments. After recreation, receiver, address, phone and
     * qq fall back to their "" initialisers, so the form starts empty and the button reads as a
     * fresh submit.
     */
    public final static void show(Context context, AwardItem award, String actId, FragmentManager manager
            , String receiver, String address, String phone, String qq, OnSubmitListener listener) {
        ExchangeSubmitFragment fragment = new ExchangeSubmitFragment();
        fragment.award = award;
        fragment.actId = actId;
        fragment.receiver = receiver;
        fragment.address = address;
        fragment.phone = phone;
        fragment.qq = qq;
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("award", GsonUtils.toJsonPlain(award));
        args.putString("actId", actId);
        fragment.setArguments(args);
        fragment.show(manager, "");
    }

    public final String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getDialog() != null) {
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Recreated by the system (e.g. after a rotation), the fragment takes its award and act
        // from its arguments and the host screen as its listener.
        if (award == null) {
            award = GsonUtils.fromJson(getArguments().getString("award"), AwardItem.class);
            actId = getArguments().getString("actId");
            // The listener cannot survive recreation, so the host activity is used only if it
            // implements the interface. Otherwise submissions are not reported.
            listener = getActivity() instanceof OnSubmitListener ? (OnSubmitListener) getActivity() : null;
        }
        View rootView = inflater.inflate(R.layout.turntable_exchangesubmitdialog, container, false);
        rootView.findViewById(R.id.iv_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        EditText receiverInput = rootView.findViewById(R.id.et_receive_person);
        EditText addressInput = rootView.findViewById(R.id.et_address);
        EditText phoneInput = rootView.findViewById(R.id.et_phone);
        EditText qqInput = rootView.findViewById(R.id.et_qq);
        //初始化值
        receiverInput.setText(receiver);
        addressInput.setText(address);
        phoneInput.setText(phone);
        qqInput.setText(qq);

        TextView submitView = rootView.findViewById(R.id.tv_submit);
        // Any non-empty prefilled field switches the label to modify. For example, a saved phone
        // alone gives "点击修改", while all four empty gives "点击提交".
        boolean canModify = !(TextUtils.isEmpty(receiver) && TextUtils.isEmpty(address) &&
                TextUtils.isEmpty(phone) && TextUtils.isEmpty(qq));
        submitView.setText(canModify ? "点击修改" : "点击提交");
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiverInfo info = new ReceiverInfo();
                // The chained assignments update both the request and the fragment's fields, so
                // typed values are kept even when validation below rejects them.
                info.receiverName = receiver = getTrimmedText(receiverInput);
                info.address = address = getTrimmedText(addressInput);
                info.phone = phone = getTrimmedText(phoneInput);
                info.qq = qq = getTrimmedText(qqInput);
                info.awards = award.awardName;

                // QQ is optional. Name, address and phone must be non-empty after trimming.
                if (TextUtils.isEmpty(receiver) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("请填写完整信息");
                    return;
                }
                showLoading("加载中");
                ApiClient.getInstance().saveLocal(getContext(),
                        CacheKeys.exchangeCacheKey(actId), GsonUtils.toJsonPlain(info), new ApiCallback<Object>() {
                            @Override
                            public void onError(int errorCode, String error) {
                                dismissLoading();
                                ToastUtil.showShortToast(error);
                                Analytics.getInstance().trackWithValue("acts_turntable_summer_ex_submit", "acts_turntable_group", "onFailed msg=" + errorCode + " " + error);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                // The loading dialog is removed before the fragment dismisses
                                // itself, so it is not left showing over the host screen.
                                dismissLoading();
                                dismiss();
                                if (listener != null) {
                                    listener.onSubmitted(award);
                                }
                                ToastUtil.showShortToast("提交成功");
                                Analytics.getInstance().trackWithValue("acts_turntable_summer_ex_submit", "acts_turntable_group", "success exchangeCache=" + GsonUtils.toJsonPlain(info));
                            }
                        });
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        window.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        // When non-null, this is the window's own attribute object, so the width, height and
        // gravity set below take effect when it is passed back to setAttributes.
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(R.color.design_default_color_background);
        window.setAttributes(window.getAttributes());
    }

    public void showDialog(SubmitLoadingDialog dialog) {
        if (getContext() == null) {
            Log.w("WalkFunActivity", "Cannot display alert when Finishing");
        } else {
            dialog.show();
        }
    }

    public SubmitLoadingDialog loadingDialog;

    /**
     * Any loading dialog already open is dismissed first, so at most one is referenced and shown
     * at a time.
     */
    public void showLoading(String text) {
        if (loadingDialog != null) {
            dismissLoading();
        }
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);

        SpinKitView progress = new SpinKitView(getContext());
        progress.setIndeterminateDrawable(SpriteFactory.create(Style.CUBE_GRID));
        progress.setColor(Color.WHITE);
        contentView.addView(progress);

        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        contentView.addView(textView);

        ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, DisplayUtils.dpToPx(getContext(), 16), 0, 0);

        RelativeLayout bg = new RelativeLayout(getContext());
        bg.addView(contentView);
        bg.setBackgroundColor(0x80000000);

        // For the same reason, this cast is valid only after bg.addView(contentView).
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bg.setGravity(Gravity.CENTER);

        CardView cardView = new CardView(getContext());
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setCardElevation(0);
        cardView.setRadius(DisplayUtils.dpToPx(getContext(), 4));
        cardView.addView(bg);
        cardView.setForegroundGravity(Gravity.CENTER);
        // These params come from the CardView's addView. The size is changed to a fixed 150dp
        // square after the dialog is shown.
        bg.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        bg.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;


        loadingDialog = new SubmitLoadingDialog(getContext());
        loadingDialog.setDialogContent(cardView);


        showDialog(loadingDialog);
        bg.getLayoutParams().width = DisplayUtils.dpToPx(getContext(), 150);
        bg.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), 150);
    }

    /**
     * Clears the reference so a later showLoading starts fresh, and repeated calls do nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it closes only through dismissLoading.
     */
    public static class SubmitLoadingDialog extends Dialog {

        public SubmitLoadingDialog(Context context) {
            super(context);
        }

        /**
         * Android requires requestWindowFeature before setContentView, so this order must not
         * change.
         */
        public void setDialogContent(View contentView) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(contentView);
            getWindow().setBackgroundDrawableResource(R.color.colorBlack); // 设置window背景
            setCanceledOnTouchOutside(false); // 触摸dialog之外的地方不会dismiss
            setCancelable(false);            // 按返回键也不会dismiss

        }
    }
}
