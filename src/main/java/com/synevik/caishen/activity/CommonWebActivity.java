/*
 * Generic in-app browser. start passes a title and URL as extras, and onCreate binds the views and
 * reads those extras. It then sets up the WebView (client, settings, chrome client, download
 * listener) before loading the URL and showing the title.
 */
package com.synevik.caishen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevik.caishen.R;

import app.base.BaseActivity;

public class CommonWebActivity extends BaseActivity {
    public String title;
    public String url;
    /**
     * Kept from initWebView so the settings object can be reached after setup.
     */
    public WebSettings webSettings;

    @BindView(R.id.common_web_nav_title_text)
    public TextView commonWebNavTitleText;
    @BindView(R.id.common_web_webview)
    public WebView webView;

    /**
     * The keys "param_title" and "param_url" must match the ones initData reads.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_web_layout);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.common_web_nav_back_img})
    public void onViewClicked() {
        finish();
    }

    /**
     * If there is no intent, title and url stay null. Setup runs before loadUrl so the client and
     * settings apply to the first page load.
     */
    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("param_title");
            url = intent.getStringExtra("param_url");
        }
        initWebView();
        commonWebNavTitleText.setText(title);
        webView.loadUrl(url);
    }

    public final void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webSettings = webView.getSettings();
        // 开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //允许JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // This later call replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so pages always
        // load without the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_NEVER_ALLOW stops HTTPS pages from loading HTTP subresources. The
            // setter exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setDownloadListener(new ApkDownloadListener(this));
    }

    /**
     * Hands APK downloads from the page to whichever app handles an ACTION_VIEW of the URL,
     * usually a browser. Other downloads are ignored.
     */
    public static class ApkDownloadListener implements DownloadListener {
        public Context context;

        public ApkDownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            // The match is case-sensitive and must be at the very end, so ".APK" or a URL with a
            // query string after ".apk" is not handled.
            if (url.endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }

}
