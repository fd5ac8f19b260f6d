package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synevik.caishen.R;

import app.base.BaseActivity;

/**
 * 金币攻略: a static page on how to earn coins.
 */
public class CoinRaidersActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CoinRaidersActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coin_raiders_layout);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }
}
