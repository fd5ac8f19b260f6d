/*
 * Shows the signed-in user's avatar and name, refreshing them each time the screen resumes so
 * changes made elsewhere appear on return. Back closes the screen, and the log-out control records
 * an analytics event and opens the logout confirmation dialog.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.synevik.caishen.R;

import app.base.BaseActivity;
import app.reward.Analytics;
import app.reward.UserInfo;
import app.reward.UserInfoStore;
import app.ui.dialog.LogoutAccountDialog;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.info_avatar_img)
    public ImageView infoAvatarImg;
    @BindView(R.id.info_user_name_tv)
    public TextView infoUserNameTv;

    /**
     * Starts the activity with no extras; everything shown is read from UserInfoStore.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.login_out_tv)
    public void onLoginOutClicked() {
        Analytics.getInstance().trackSimple("unsubsribe_click");
        LogoutAccountDialog dialog = new LogoutAccountDialog(this);
        dialog.show();
    }

    public final void refreshUserInfo() {
        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The avatar loads only for a user with a WeChat openid and a non-empty avatar URL;
        // otherwise the image view keeps whatever it showed before.
        if (userInfo != null && userInfo.wechatOpenid != null && !TextUtils.isEmpty(userInfo.avatar)) {
            Glide.with(this).load(userInfo.avatar).into(infoAvatarImg);
        }
        // The name is set whenever a user exists, even if the avatar was skipped; with no user,
        // both views are left unchanged.
        if (userInfo != null) {
            infoUserNameTv.setText(userInfo.name);
        }
    }
}
