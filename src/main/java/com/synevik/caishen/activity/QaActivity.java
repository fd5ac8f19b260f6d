/*
 * Shows the bundled HTML FAQ page in a WebView that is built in code and added to the bound
 * container. The page can close the screen through the "android" script bridge, and the back icon
 * also finishes. onDestroy releases the view bindings and destroys the WebView.
 */
package com.synevik.caishen.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synevik.caishen.App;
import com.synevik.caishen.R;

import app.base.BaseActivity;

public class QaActivity extends BaseActivity {
    @BindView(R.id.container)
    public RelativeLayout container;
    public Unbinder unbinder;
    /**
     * Created in initWebView rather than bound from the layout; null until then, which onDestroy
     * checks.
     */
    public WebView webView;

    /**
     * Exposed to page script as android.closePage(); calling it finishes the activity.
     */
    @JavascriptInterface
    public void closePage() {
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.qa_layout);
        this.unbinder = ButterKnife.bind(this);
        initWebView();
    }

    public void onDestroy() {
        super.onDestroy();
        this.unbinder.unbind();
        if (this.webView != null) {
            // Child views are removed before destroy so the WebView is torn down empty.
            this.webView.removeAllViews();
            this.webView.destroy();
        }
    }

    @OnClick(R.id.back_iv)
    public void viewClick(View view) {
        finish();
    }

    public final void initWebView() {
        // Built with the application context rather than the activity.
        this.webView = new WebView(App.getContext());
        this.webView.getSettings();
        WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);
        // This cache mode is overwritten by setCacheMode(LOAD_NO_CACHE) below; only the last call
        // takes effect.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed content mode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        this.container.addView(this.webView);
        // Registered before loadUrl so the bridge is present when the page's script runs.
        this.webView.addJavascriptInterface(this, "android");
        this.webView.loadUrl("file:///android_asset/html/CommonQA.html");
    }
}
