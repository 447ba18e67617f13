/*
 * Shows a web page whose URL, title and share visibility arrive as intent extras, with a title bar
 * and a bottom share sheet. onCreate reads the extras first, because every later step depends on
 * them: initView loads link into the WebView, initTitle shows name and decides whether the share
 * button appears, and initSharePopupWindow builds one UMWeb from link and name for all share
 * targets. Any navigation the page starts sends a message to the app's event dispatcher and closes
 * the screen. Shares run through the Umeng SDK, which reports to shareListener and needs
 * onActivityResult forwarded to it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class StatisticsWebViewActivity extends BaseActivity {

    WebView myWebView;
    /**
     * The page URL. It is loaded in the WebView, opened by the browser entry and used as the
     * shared web link.
     */
    String link;
    String name;
    /**
     * Share switch from the intent: the string "0" hides the share button, and any other value,
     * including a missing extra, shows it.
     */
    String visible;
    String title;

    private RelativeLayout re_title;
    private ImageView img_title_back;
    private TextView tv_title;
    private LinearLayout liner_share_more;
    private PopupWindow sharePopWindow;


    /**
     * Receives the outcome of every ShareAction started from the popup. Each outcome only shows a
     * toast, and errors also log the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitity_webview);
        AndroidBug5497Workaround.assistActivity(this);
        // Extras must be read before initView and initSharePopupWindow, which capture link and
        // name when they run; reordering would load and share a null URL.
        getIntentData();
        initView();
        initTitle();
        initSharePopupWindow();
        // Requests a translucent status bar once the views, status-bar height and colour have been
        // set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Each extra is null when the caller did not supply it.
     */
    private void getIntentData() {
        link = getIntent().getStringExtra("link");
        name = getIntent().getStringExtra("name");
        visible = getIntent().getStringExtra("visible");
    }

    public void initView() {
        myWebView = (WebView) findViewById(R.id.webview);
        re_title = (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        liner_share_more = (LinearLayout) findViewById(R.id.liner_share_more);

        // Appends ";xiaoxiao/" plus the app version to the default user agent. If the version
        // lookup fails, getVersion returns "", so the suffix ends in a bare slash.
        String ua = myWebView.getSettings().getUserAgentString();
        myWebView.getSettings().setUserAgentString(ua + ";xiaoxiao" + "/" + getVersion());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop (API 21), so older devices keep their
        // default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许混合内容
        }
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            // Any navigation the page starts, such as a link tap, is swallowed: returning true
            // stops the WebView from loading it. Instead, message 1037 goes to the app-wide
            // dispatcher and this screen closes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what=1037;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                return true;
            }
        });
        // The initial loadUrl does not go through shouldOverrideUrlLoading, so only navigations
        // the page starts afterwards close the screen.
        myWebView.loadUrl(link);

        LollipopUtils.setStatusbarHeight(StatisticsWebViewActivity.this, re_title);
        //设置颜色
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        // Uses the content's own title bar (re_title) rather than the base activity's title, which
        // is hidden on the next line.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(false);
        tv_title.setText(name);

        if ("0".equals(visible)) {//为0时不显示分享
            liner_share_more.setVisibility(View.GONE);
        } else {
            liner_share_more.setVisibility(View.VISIBLE);
            liner_share_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dims the activity to half opacity while the sheet is open; the popup's
                    // dismiss listener restores full opacity.
                    CommontUtils.setBackgroundAlpha(StatisticsWebViewActivity.this, 0.5f);
                    sharePopWindow.showAtLocation(myWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }

        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化Share的PopupWindow
     */
    private void initSharePopupWindow() {

        // The same fixed remote image is the thumbnail for every share target.
        String share_url = "https://img.source.example/default_link.png";

        UMImage share_image_temp = new UMImage(this, share_url);
        // Built once at creation, so this share content keeps the link and name read in onCreate
        // even if those fields change later.
        UMWeb share_web = new UMWeb(link);
        share_web.setTitle(name);
        share_web.setThumb(share_image_temp);
        share_web.setDescription("");


        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = layoutInflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) parentView.findViewById(R.id.ll_browser);//浏览器打开
        LinearLayout ll_wx_friend = (LinearLayout) parentView.findViewById(R.id.ll_wx_friend);//微信朋友
        LinearLayout ll_wx_friends = (LinearLayout) parentView.findViewById(R.id.ll_wx_friends);//微信朋友圈
        LinearLayout ll_qq_friend = (LinearLayout) parentView.findViewById(R.id.ll_qq_friend);//QQ朋友
        LinearLayout ll_qq_zone = (LinearLayout) parentView.findViewById(R.id.ll_qq_zone);//QQ空间
        TextView tv_dismiss = (TextView) parentView.findViewById(R.id.tv_dismiss);//取消

        // Qzone sharing is only offered when the QQ client is installed; otherwise a toast is
        // shown and the sheet stays open.
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(StatisticsWebViewActivity.this).isInstall(StatisticsWebViewActivity.this, SHARE_MEDIA.QQ)) {
                    new ShareAction(StatisticsWebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(share_web)
                            .setCallback(shareListener).share();
                    // The sheet closes only after a share has been started, not on the missing-app
                    // path.
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }
            }
        });

        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(StatisticsWebViewActivity.this).isInstall(StatisticsWebViewActivity.this, SHARE_MEDIA.QQ)) {
                    new ShareAction(StatisticsWebViewActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(share_web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }
            }
        });

        // Hands link to any app that handles ACTION_VIEW and then closes the sheet; no install
        // check is made here.
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(link);
                intent.setData(content_url);
                startActivity(intent);

                sharePopWindow.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(StatisticsWebViewActivity.this).isInstall(StatisticsWebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(StatisticsWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(share_web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }
            }
        });

        // WEIXIN_CIRCLE shares to Moments and depends on the WeChat client, just like the WEIXIN
        // friend target.
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(StatisticsWebViewActivity.this).isInstall(StatisticsWebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(StatisticsWebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(share_web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                } else {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // Created after the listeners are attached. That works because each listener reads
        // sharePopWindow only when clicked, by which time this assignment has run.
        sharePopWindow = new PopupWindow(parentView);
        // Focusable plus a background and outside touchable lets a back press or a tap outside
        // close the sheet, and each close runs the alpha-restoring dismiss listener.
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(StatisticsWebViewActivity.this, 1f);
            }
        });
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }

    /**
     * Reads versionName of this package. Any lookup exception is printed and turned into "", so
     * callers always get a string.
     */
    public String getVersion() {
        String version ;
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version="";
        }
        return version;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng share flows return through activity results, so this call lets the SDK complete
        // the share and notify shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
