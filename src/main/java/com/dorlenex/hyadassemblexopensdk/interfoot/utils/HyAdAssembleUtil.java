package com.dorlenex.hyadassemblexopensdk.interfoot.utils;

import android.content.res.Resources;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HyAdAssembleUtil {
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * Pixels to dp at the screen's density (no context is passed, so the system resources are used).
     */
    public static int px2dip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sends a GET to each tracking URL in the background and does not wait for the answer. A null
     * list, or an entry that is not an http(s) URL, sends nothing.
     */
    public static void report(ArrayList<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                continue;
            }
            client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HyAdAssembleXOpenLog.Debug("report", "failed: " + url + " " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    HyAdAssembleXOpenLog.Debug("report", response.code() + " " + url);
                    response.close();
                }
            });
        }
    }
}
