/*
 * Settings screen: shows a fixed version label and shows the account-security row only for a user
 * with a WeChat openid. Each row opens another screen or a local HTML page, or shows a toast.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

import app.base.BaseActivity;
import app.reward.Analytics;
import app.reward.ToastUtil;
import app.reward.UserInfo;
import app.reward.UserInfoStore;

import java.util.Locale;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_current_version)
    public TextView settingCurrentVersion;

    @BindView(R.id.setting_safe_layout)
    public RelativeLayout settingSafeLayout;


    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_setting_layout);
        ButterKnife.bind(this);
        // The version text is the literal "1.0", shown as "v1.0".
        settingCurrentVersion.setText(String.format(Locale.getDefault(), "v%s", "1.0"));

        UserInfo userInfo = UserInfoStore.getUserInfo();
        // The row stays hidden when there is no stored user or the user has no WeChat openid.
        if (userInfo == null || userInfo.wechatOpenid == null) {
            settingSafeLayout.setVisibility(View.GONE);
        } else {
            settingSafeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.setting_safe_layout, R.id.setting_about_layout, R.id.setting_check_layout, R.id.setting_proxy_layout, R.id.setting_user_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_about_layout:
                AboutActivity.start(this);
                break;
            case R.id.setting_check_layout:
                ToastUtil.showShortToast("已经是最新版了");
                break;
            case R.id.setting_proxy_layout:
                // Both policy pages load from bundled assets, so they need no network.
                CommonWebActivity.start(this, "隐私政策", "file:///android_asset/html/user_privacy.html");
                break;
            case R.id.setting_safe_layout:
                UserInfoActivity.start(this);
                Analytics.getInstance().trackSimple("account_security_click");
                break;
            case R.id.setting_user_layout:
                CommonWebActivity.start(this, "用户服务协议", "file:///android_asset/html/user_service.html");
                break;
            default:
                break;
        }
    }
}
