/*
 * FrameLayout that creates one full-size WebView in its constructor; initView configures and loads
 * it, and destroyWebView releases it.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * 详情网页视图: holds one WebView that shows a details page inside the app.
 */
public class ProductDetailWebViewLayout extends FrameLayout {
    protected WebView webView;

    public ProductDetailWebViewLayout(Context context) {
        this(context, null);
    }

    public ProductDetailWebViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 加载网页; links open in the same view.
     */
    public void initView(String url) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are both on for the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Removes the WebView from the layout before destroying it and clears the field, so a second
     * call does nothing. initView needs the WebView, so it must be called before this.
     */
    public void destroyWebView() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
