/*
 * Shows a web page in a full-screen WebView with its own title bar and a bottom popup for sharing
 * or opening the page elsewhere. onCreate reads the extras before building anything, because
 * initView loads "link" and initSharePopupWindow builds the share media from "link" and "name".
 * The popup is built once and opened from the share button, which is hidden only when "visible" is
 * "0". Each share target checks through UMShareAPI that the needed app is installed, sends the
 * UMWeb via ShareAction with shareListener as the callback, then dismisses the popup.
 * onActivityResult forwards results to UMShareAPI so share flows can finish.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WebViewActivity extends BaseActivity {
    /**
     * link, name and visible come from intent extras and are null when absent; title is never
     * assigned here.
     */
    WebView myWebView;
    String name;
    String link;
    String title;
    String visible;
    private TextView tv_title;
    private LinearLayout liner_share_more;
    private PopupWindow sharePopWindow;
    private ImageView img_title_back;
    private RelativeLayout re_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitity_webview);
        AndroidBug5497Workaround.assistActivity(this);

        // Must run first: both initView and initSharePopupWindow read link and name.
        getIntentData();
        initView();
        initTitle();
        initSharePopupWindow();

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.
                FLAG_TRANSLUCENT_STATUS);
    }

    private void getIntentData() {
        link = getIntent().getStringExtra("link");
        name = getIntent().getStringExtra("name");
        visible = getIntent().getStringExtra("visible");
    }

    /**
     * 初始化
     */
    public void initView() {
        myWebView = (WebView) findViewById(R.id.webview);
        re_title= (RelativeLayout) findViewById(R.id.re_title);
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        liner_share_more = (LinearLayout) findViewById(R.id.liner_share_more);

        // The version suffix is appended to the WebView's default agent; if getVersion fails, the
        // suffix ends in a bare slash.
        String ua = myWebView.getSettings().getUserAgentString();
        myWebView.getSettings().setUserAgentString(ua + ";xiaoxiao/" +getVersion());

        //支持js
        myWebView.getSettings().setJavaScriptEnabled(true);
        //开启JavaScript支持
        myWebView.getSettings().setJavaScriptEnabled(true);
        //设置可自动加载图片
        myWebView.getSettings().setBlockNetworkImage(false);

        // 下面是适配 Android 5.0 以上图片加载问题, 当 WebView 去加载一个 Https 与 Http 混合的网站时，图片可能不能正常加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load http resources such as images; setMixedContentMode exists only
            // from API 21, hence the version check.
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //使网页不能使用系统默认的方式打开
        myWebView.setWebViewClient(new WebViewClient() {
                                       @Override
                                       public void onPageFinished(WebView view, String url) {
                                           super.onPageFinished(view, url);
                                       }

                                       @Override
                                       public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                           super.onPageStarted(view, url, favicon);
                                       }
                                       @Override
                                       public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                           // Any URL starting with "http" (which includes "https")
                                           // stays in the WebView. Other schemes are offered to
                                           // the system as ACTION_VIEW, and true tells the WebView
                                           // not to load them itself, even when no activity
                                           // handles them.
                                           if (!(url.startsWith("http") || url.startsWith("https"))) {
                                               // 非 http 链接交给系统处理
                                               try {
                                                   Intent intent;
                                                   intent = new Intent(Intent.ACTION_VIEW,
                                                           Uri.parse(url));
                                                   startActivity(intent);
                                               } catch (ActivityNotFoundException e) {
                                                   // The exception is dropped, so nothing is shown to
                                                   // the user.
                                                   e.getMessage();
                                               }
                                               return true;
                                           } else {
                                               // The default result lets the WebView load the
                                               // http(s) URL itself.
                                               return super.shouldOverrideUrlLoading(view, url);
                                           }
                                       }
                                   }

        );
        //加载需要显示的网页地址
        myWebView.loadUrl(link);
        LollipopUtils.setStatusbarHeight(this, re_title);

        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(false);
        tv_title.setText(name);
        // Only the exact string "0" hides the share button; null or any other value shows it.
        if ("0".equals(visible)){
            liner_share_more.setVisibility(View.GONE);
        }else {
            liner_share_more.setVisibility(View.VISIBLE);
            liner_share_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dims the window to half alpha; the popup's onDismiss listener restores it to
                    // 1, so every way of closing the popup should go through dismiss().
                    CommontUtils.setBackgroundAlpha(WebViewActivity.this, .5f);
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
     * Shared by all four share targets; outcomes are reported only as toasts, and errors are also
     * logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            // Throwable.getMessage() can return null here.
            ZLog.d("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };

    private void initSharePopupWindow() {

        // The thumbnail is a fixed image URL, not taken from the loaded page.
        String share_url = "https://img.cdn.example/default_link.png";
        UMImage image = new UMImage(this, share_url);
        // Built once when the popup is created, from the link and name read in onCreate; the
        // description is empty.
        UMWeb web = new UMWeb(link);
        web.setTitle(name);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("");//描述

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QZONE target is gated on the SHARE_MEDIA.QQ install check. When it is not
                // installed, a toast is shown and the popup stays open.
                if (!UMShareAPI.get(WebViewActivity.this).isInstall(WebViewActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QZONE)//传入平台
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();

                    sharePopWindow.dismiss();
                }
            }
        });


        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UMShareAPI.get(WebViewActivity.this).isInstall(WebViewActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();

                    sharePopWindow.dismiss();
                }
            }
        });

        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the original link, not the page currently shown, since the WebView may
                // have navigated elsewhere.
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
            public void onClick(View view) {
                if (!UMShareAPI.get(WebViewActivity.this).isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();

                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UMShareAPI.get(WebViewActivity.this).isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    // WEIXIN_CIRCLE is gated on the same WEIXIN install check as the friend
                    // target.
                    new ShareAction(WebViewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
            }
        });
        // Created after the listeners are attached. They read the sharePopWindow field only when
        // clicked, by which time it is set.
        sharePopWindow = new PopupWindow(layout);
        // Focus, a background drawable and outside touch together let a tap outside or the back
        // key close the popup, which triggers the alpha restore.
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(WebViewActivity.this, 1f);
            }
        });
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }

    /**
     * Returns the app's versionName, or "" if the package lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to UMShareAPI after super, so a share that went through another
        // app's activity can report back to shareListener.
        super.onActivityResult(requestCode, resultCode, data);
        /**友盟分享**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
