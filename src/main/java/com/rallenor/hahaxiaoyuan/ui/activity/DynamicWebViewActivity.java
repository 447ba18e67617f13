/*
 * Shows a web page in an embedded WebView, taking the address and a starting title from the
 * launching intent, and lets the user share the current page. onCreate binds views, then sets up
 * the title bar, then configures the WebView and loads the address. Links the user follows are
 * recorded by the WebViewClient in two fields. The more button later reads those fields to decide
 * what to share. Each tap on that button builds a new share popup, whose targets are a chat
 * screen, the system browser, QQ, QQ zone, WeChat and WeChat moments.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.http.HttpResponse;

public class DynamicWebViewActivity extends BaseActivity {

    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_top)
    LinearLayout rl_top;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.pb_web_base)
    ProgressBar pbWebBase;
    @BindView(R.id.re_title)
    RelativeLayout re_title;

    /**
     * Address from the intent's "url" extra, loaded once in initData and used for sharing until
     * the user follows a link.
     */
    private String webviewUrl;
    /**
     * Intent title, shown until the first page finishes and used for sharing when no link has been
     * followed.
     */
    private String title;
    private HttpResponse response;
    /**
     * Last URL passed to shouldOverrideUrlLoading, set for every scheme, not only http and https.
     */
    private String getNextUrl;
    /**
     * Stays null until the first followed link; onViewClicked uses that null to choose between the
     * intent values and the followed page.
     */
    private WebView urlWebView;
    /**
     * Replaced by a new popup on every tap of the more button, so listeners always see the latest
     * window.
     */
    private PopupWindow sharePopWindow;
    public final int getRemarkTag = 0x1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_webview);
        // Binding must come before initTitle and initData, because both use the injected views.
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        img_more.setVisibility(View.VISIBLE);
        showTitle(false);
        // Sets the title bar's height to match the status bar, and sets the status bar colour to
        // match the title bar.
        LollipopUtils.setStatusbarHeight(this,re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        // If the intent has no "title" extra, getStringExtra returns null and the title view
        // starts empty until a page finishes loading.
        if(getIntent()!=null){
            title=getIntent().getStringExtra("title");
            tv_title.setText(title);
        }
        // The left button only pauses the WebView; it does not close the screen.
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.onPause();
            }
        });
    }

    protected void initData() {
        if(getIntent()!=null){
            webviewUrl = getIntent().getStringExtra("url");

        }
        WebSettings mSettings = webView.getSettings();
        String tempUserAgent = mSettings.getUserAgentString();
        // Appends ";xiaoxiao/" and the app version to the default user agent, so pages can detect
        // this client and its version.
        mSettings.setUserAgentString(tempUserAgent + ";xiaoxiao/" + Global.getAppVersionName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Cached resources are used even when expired; the network is used only when nothing
            // is cached.
            mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSettings.setLoadsImagesAutomatically(true);//打开自动加载图片
        } else {
            // Before KitKat, images are held back so text renders first; onPageFinished turns
            // image loading back on.
            mSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode makes pages load zoomed out to fit the screen width;
        // zoom is by gesture only, since the on-screen controls are hidden.
        mSettings.setUseWideViewPort(true);
        webView.requestFocus();
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setSavePassword(true);
        mSettings.setDomStorageEnabled(true);
        webView.setSaveEnabled(true);
        webView.setKeepScreenOn(true);
        webView.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Progress runs from 0 to 100 as reported by the WebView and drives the bar shown in
            // onPageStarted.
            public void onProgressChanged(WebView view, int progress) {
                // Activity和Webview根据加载程度决定进度条的进度大小
                pbWebBase.setProgress(progress);
                super.onProgressChanged(view, progress);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
               // Only true on pre-KitKat devices, where initData turned automatic image loading
               // off.
               if (!webView.getSettings().getLoadsImagesAutomatically()) {
                   webView.getSettings().setLoadsImagesAutomatically(true);
               }

                pbWebBase.setVisibility(View.GONE);
                // The page's own title replaces the intent title once loading finishes.
                tv_title.setText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbWebBase.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                urlWebView = view;
                getNextUrl = url;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        webView.loadUrl(webviewUrl);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the intent extra.
        outState.putString("url",webviewUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // Only logs the new orientation; no layout work is done here.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.v("Tobo", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.v("Tobo", "onConfigurationChanged_ORIENTATION_PORTRAIT");
            }
        }catch(Exception e){}
    }

    /**
     * rl_top is bound as a click target but falls through to the default branch, so tapping it
     * does nothing.
     */
    @OnClick({R.id.img_title_back, R.id.img_more, R.id.rl_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
               finish();
                break;
            case R.id.img_more:
                // Example: the intent opens page A, then the user taps a link to B. urlWebView is
                // then set, and B's URL and current page title are shared. Without any followed
                // link, A's URL and the intent title are used.
                if (urlWebView != null) {
                    initSharePopupWindow(getNextUrl, urlWebView.getTitle());
                } else {
                    initSharePopupWindow(webviewUrl, title);
                }
                // The popup is anchored at the bottom of the window, centred horizontally; rl_top
                // only supplies the window token.
                sharePopWindow.showAtLocation(rl_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    private void initSharePopupWindow(final String url, final String title) {
        // The same fixed thumbnail is used for every share, and the URL itself serves as the
        // description. The UMWeb object is shared by all SDK targets in this popup.
        final UMImage image = new UMImage(DynamicWebViewActivity.this, "https://img.example/default_link.png");
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(url);//描述
        LayoutInflater layoutInfla = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View share_content = layoutInfla.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) share_content.findViewById(R.id.ll_browser);
        LinearLayout ll_friend = (LinearLayout) share_content.findViewById(R.id.ll_friend);

        LinearLayout ll_wx_friend = (LinearLayout) share_content.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) share_content.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) share_content.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) share_content.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) share_content.findViewById(R.id.tv_dismiss);
        // The in-app chat target gets the share data as intent extras. dyn_type is the string
        // "0x33", not a number, and the article id is empty.
        ll_friend.setVisibility(View.VISIBLE);
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(DynamicWebViewActivity.this, ChatRecentlyActivity.class);
                shareIntent.putExtra("share_url", url);
                shareIntent.putExtra("share_img", "https://img.example/default_link.png");
                shareIntent.putExtra("share_intro", url);
                shareIntent.putExtra("share_title", title);
                shareIntent.putExtra("dyn_type", "0x33");
                shareIntent.putExtra("artical_id", "");
                startActivity(shareIntent);
                sharePopWindow.dismiss();
            }
        });
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ zone sharing is gated on the QQ client being installed. On failure, a toast
                // is shown and the popup stays open.
                if (!UMShareAPI.get(DynamicWebViewActivity.this).isInstall(DynamicWebViewActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(DynamicWebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE)

                            .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();

                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(DynamicWebViewActivity.this).isInstall(DynamicWebViewActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(DynamicWebViewActivity.this).setPlatform(SHARE_MEDIA.QQ)
                   .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        // Opens the link in an external app through a VIEW intent; no install check is made first.
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(DynamicWebViewActivity.this).isInstall(DynamicWebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(DynamicWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)

                     .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();

                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WeChat moments is gated on the WeChat client, the same check used for sending to
                // a single WeChat friend.
                if (!UMShareAPI.get(DynamicWebViewActivity.this).isInstall(DynamicWebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(DynamicWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                   .withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // Focusable and outside-touchable let a back press or a tap outside close the popup. The
        // non-null background drawable is what lets outside touches dismiss it on older Android
        // versions.
        sharePopWindow = new PopupWindow(share_content);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dim is undone here on every kind of dismiss: a target tap, the cancel text or an
        // outside touch.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(DynamicWebViewActivity.this);
            }
        });
        // The window is dimmed to 0.5 when the popup is built, so it must be shown right after;
        // onViewClicked does this.
        CommontUtils.applyDim(0.5f, DynamicWebViewActivity.this);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

        /**
         * One listener shared by all SDK shares; each outcome only shows a toast, and errors also
         * log the throwable's message.
         */
        private UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.getInstance().show("成功了");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.getInstance().show("失败");
                ZLog.d("失败", t.getMessage());
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.getInstance().show("取消了");
            }
        };
    @Override
    public void onBackPressed() {
    super.onBackPressed();
    // The WebView is paused after super.onBackPressed, which normally finishes the activity, so
    // the page stops its activity as the screen closes.
    webView.onPause();
}

}
