/*
 * ButterKnife binding for CommonWebActivity. It fills the title TextView and the WebView and sends
 * taps on the back image to onViewClicked, and unbind clears all of it again.
 */
package com.synevik.caishen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevik.caishen.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
    public CommonWebActivity target;

    public View backView;

    public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
        this.target = target;

        View view;
        target.commonWebNavTitleText = Utils.findRequiredViewAsType(source, R.id.common_web_nav_title_text, "field 'commonWebNavTitleText'", TextView.class);
        // Also throws if the layout lacks common_web_webview or it is not a WebView, because
        // initWebView uses this field without a null check.
        target.webView = Utils.findRequiredViewAsType(source, R.id.common_web_webview, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.common_web_nav_back_img, "method 'onViewClicked'");
        backView = view;
        // Repeated taps in the same frame are dropped, so the activity is finished only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CommonWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonWebNavTitleText = null;
        target.webView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
