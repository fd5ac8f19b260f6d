/*
 * Static screen that shows a fixed version string and closes when the back icon is tapped.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

import app.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    /**
     * Needs no extras. From a non-activity context, startActivity may need FLAG_ACTIVITY_NEW_TASK,
     * which is not added here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.about_version_tv)
    public TextView aboutVersionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about_layout);
        // Must come after setContentView, because binding looks up aboutVersionTv and back_iv in
        // the layout just set.
        ButterKnife.bind(this);
        // The version shown is the literal "1.0" and is not read from the package info.
        aboutVersionTv.setText("1.0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.back_iv})
    public void onBackIvClicked() {
        finish();
    }

}
