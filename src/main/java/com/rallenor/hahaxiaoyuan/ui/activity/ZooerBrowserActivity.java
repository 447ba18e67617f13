/*
 * Shows a web page inside the app. onCreate reads the title-bar switch, an optional title and the
 * URL from intent extras, and tunes the WebView settings. It adds two clients: the chrome client
 * drives the progress bar and fills in the page title when none was given, and the view client
 * shows and hides the bar and keeps http and https links in this WebView. Back steps through the
 * WebView's history before leaving, and the WebView is destroyed along with the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galsatra.framelib.activity.BaseActivity;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.Global;

/**
 * 应用内浏览器: 打开 BROWSER_URL, 按 showTitle 显示标题栏, 标题为空时用网页标题
 */
public class ZooerBrowserActivity extends BaseActivity {

    /**
     * Intent extra keys. Callers must use these constants, because the strings are matched
     * exactly.
     */
    public static final String EXTRA_SHOW_TITLE = "com.zooernet.mall.activity.showTitle";
    public static final String EXTRA_TITLE = "com.zooernet.amll.activity.title";
    public static final String EXTRA_URL = "com.zooernet.mall.BROWSER_URL";

    private WebView webView;
    private ProgressBar progressBar;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zooer_browser);
        webView = (WebView) findViewById(R.id.browser_webview);
        progressBar = (ProgressBar) findViewById(R.id.browser_progress);

        // The title bar is shown unless the caller passes false.
        showTitle(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true));
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        WebSettings settings = webView.getSettings();
        // Appends ";xiaoxiao/" and the app version to the default user agent, so every request
        // carries the version.
        settings.setUserAgentString(settings.getUserAgentString() + ";xiaoxiao/" + Global.getAppVersionName());
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport combined with overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title from the intent always wins; the page title is used only when that extra
                // was empty.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link on its own: http and https
                // links are reloaded here in the same view, and any other scheme is ignored.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back while the WebView has history, and leaves the screen only from
        // the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView stops its work and releases its
        // resources together with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
