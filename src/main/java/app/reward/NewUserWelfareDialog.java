/*
 * Dark dialog that offers the new-user coin bonus. onCreate sets the content, sizes the window and
 * wires the close and claim buttons. Claiming posts the bonus through UserRepository.submitPunch
 * and, on success, replaces this dialog with an award dialog showing the coins granted. The
 * preference SP_task_user_welfare is set to 2 after a success and also after error codes -7 or -8.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synevik.caishen.R;
import com.synevik.caishen.activity.MainActivity;
import com.synevik.caishen.view.dialog.AwardCoinDarkDialog;

import app.config.AdUnitSelector;
import app.net.response.ApiCallback;
import app.net.response.CoinChangeResult;

public class NewUserWelfareDialog extends Dialog {
    public Context context;
    public NewUserWelfareDialog(Context context) {
        this(context, 0);
    }


    public NewUserWelfareDialog(Context context, int themeResId) {
        super(context, R.style.dialogNoBg_dark);
        this.context = context;
    }
    /**
     * Called from onCreate after setContentView; makes the window full width with content height
     * and centres it, and does nothing when the dialog has no window.
     */
    public final void applyWindowLayout() {
        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawableResource(R.color.design_default_color_background);
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            window.setGravity(Gravity.CENTER);
        }
    }


    public void onCloseClick(View v) {
        this.dismiss();
    }

    /**
     * The claim needs a MainActivity context because submitPunch takes one; any other context only
     * shows a failure toast and sends nothing.
     */
    public void claimNewUserWelfare() {
        if(context instanceof MainActivity) {
            UserRepository.submitPunch((MainActivity) context, "new_user_welfare_task", ConfigStore.newUserWelfareCoins(), 0, "领取新人福利", new ApiCallback<CoinChangeResult>() {
                @Override
                public void onSuccess(CoinChangeResult coinChangeResult) {
                    NewUserWelfareDialog.this.dismiss();
                    SharedPrefs.putInt("SP_task_user_welfare", 2);
                    // The award dialog shows coinDelta from the server reply, not the configured
                    // bonus figure shown in this dialog.
                    AwardCoinDarkDialog awardDialog = new AwardCoinDarkDialog(getContext(), coinChangeResult.data.coinDelta);
                    awardDialog.setAdSlotId(AdUnitSelector.AdSettings.getAdSlotId());
                    awardDialog.setExtAdId(AdUnitSelector.AdSettings.getExtAdId());
                    awardDialog.setTitleText("恭喜获得新人红包+%d金币", coinChangeResult.data.coinDelta);
                    awardDialog.showFor((Activity) context);
                    Analytics.getInstance().trackSimple("new_welfare_click");

                }

                @Override
                public void onError(int statusCode, String msg) {

                    // Codes -7 and -8 store the same flag value as a success; every error, these
                    // two included, shows the server message as a toast.
                    if(statusCode == -7 || statusCode == -8) {
                        SharedPrefs.putInt("SP_task_user_welfare", 2);
                    }
                    ToastUtil.showShortToast(msg);
                }
            });
        } else {
            ToastUtil.showShortToast("新人红包领取失败...");
        }
    }

    public void onGetRewardClick(View view) {
        claimNewUserWelfare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_comer_layout);
        applyWindowLayout();
        // Touches outside the dialog don't dismiss it; the close button does.
        setCanceledOnTouchOutside(false);



        TextView txtNewWelfareCount = findViewById(R.id.new_welfare_count_tv);
        txtNewWelfareCount.setText(String.valueOf(ConfigStore.newUserWelfareCoins()));
        View view = findViewById(R.id.close);
        view.setOnClickListener(this::onCloseClick);
        view = findViewById(R.id.get_reward);
        view.setOnClickListener(this::onGetRewardClick);
    }

}
