/*
 * Shows image URLs passed in through the launching Intent's extras in a RecyclerView grid, and
 * offers a bottom popup that shares a web link to Umeng share targets or opens it in a browser.
 * The link's title, intro, thumbnail and URL also come from the extras. onCreate reads the extras
 * first because initView and initSharePopupWindow both build from those fields. The title's right
 * button dims the window and shows the popup, and the popup's dismiss listener clears the dim.
 * onActivityResult forwards results to UMShareAPI so that share outcomes reach shareListener.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ImageBean;
import com.rallenor.hahaxiaoyuan.ui.adapter.LookLibraryPhotolDetilsAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * 调用入口：
 * Bundle bundle = new Bundle();
 * Intent intent = new Intent(this, LookLibraryPhotoActivity.class);
 * bundle.putStringArrayList(LookLibraryPhotoActivity.KEY_IMG_DATA, urlList);
 * intent.putExtras(bundle);
 * startActivity(intent);
 */
@SuppressLint("WrongConstant")
public class LookLibraryPhotoActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Created once in initSharePopupWindow and reused by every click on the title's right button.
     * Each share item dismisses it after starting its action.
     */
    private PopupWindow sharePopWindow;
    /**
     * Keys that callers use to fill the Bundle read by getIntentData. The value under
     * KEY_IMG_HEIGHT is read as a parcelable ImageBean list, not as a number.
     */
    public static final String KEY_IMG_DATA = "img";
    public static final String KEY_IMG_HEIGHT = "img_height";
    public static final String KEY_IMG_TYPE = "img_show_type";
    public static final String KEY_title_DATA = "share_title";
    public static final String KEY_intro_DATA = "share_intro";
    public static final String KEY_shareimg_DATA = "share_img";
    public static final String KEY_url_DATA = "share_url";

    protected RecyclerView gridview;
    private LinearLayout rlayout_top;
    /**
     * Numeric string parsed with Integer.parseInt in initView. Only 1 and 3 change the column
     * count.
     */
    private String img_show_type;
    private String share_title;
    private String share_intro;
    private String share_img;
    private String share_url;
    private ArrayList<String> list;
    private ArrayList<ImageBean> listImg;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // getIntentData must run before initView and initSharePopupWindow, which read the fields
        // it fills. initTitle's listener uses sharePopWindow and rlayout_top, which are assigned
        // later but are read only when the button is clicked.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_library_photo);
        getIntentData();
        initTitle();
        initView();
        initSharePopupWindow();
        initEvent();
    }

    private void initEvent() {

    }

    /**
     * Copies every extra into a field. A missing key leaves its field null, and that null goes
     * straight into the adapter or into the UMWeb and UMImage built later.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            list = bundle.getStringArrayList(KEY_IMG_DATA);
            listImg = bundle.getParcelableArrayList(KEY_IMG_HEIGHT);
            img_show_type = bundle.getString(KEY_IMG_TYPE);
            share_title = bundle.getString(KEY_title_DATA);
            share_intro = bundle.getString(KEY_intro_DATA);
            share_img = bundle.getString(KEY_shareimg_DATA);
            share_url = bundle.getString(KEY_url_DATA);

        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(true);
        setTitle("作品展览");
        setRightBtnRes(R.drawable.icon_white_more);
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the window to half brightness before showing the popup. The popup's
                // OnDismissListener calls clearDim, so each way of closing the popup undoes the
                // dim.
                CommontUtils.applyDim(0.5f, LookLibraryPhotoActivity.this);
                // rlayout_top only supplies the window to attach to. The popup itself is placed at
                // the bottom, horizontally centred, with no offset.
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    private void initView() {
        rlayout_top = (LinearLayout) findViewById(R.id.rlayout_top);
        gridview = (RecyclerView) findViewById(R.id.recycler);

        // For example, a show type of "3" gives a three-column grid. "1", any other number, or an
        // empty value leaves one column through the null check below.
        if (!TextUtil.isEmpty(img_show_type)) {
            if (Integer.parseInt(img_show_type) == 1) {
                gridLayoutManager = new GridLayoutManager(this, 1);
            } else if (Integer.parseInt(img_show_type) == 3) {
                gridLayoutManager = new GridLayoutManager(this, 3);
            }
        }
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(this, 1);
        }
        gridview.setLayoutManager(gridLayoutManager);
        // The adapter gets the URL list, the show type and the ImageBean list at construction, and
        // the URLs again through addDatas.
        LookLibraryPhotolDetilsAdapter adapter = new LookLibraryPhotolDetilsAdapter(this, list, img_show_type, listImg);
        gridview.setAdapter(adapter);
        adapter.addDatas(list);

    }

    @Override
    public void onRequestSuccess(String result, int tag) {

    }

    /**
     * Hides the loading dialog and shows the error text as a toast.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Builds a single UMWeb from the share fields, and every platform button shares that same
     * object. The fields must therefore be filled before this method runs.
     */
    private void initSharePopupWindow() {
        UMImage image = new UMImage(LookLibraryPhotoActivity.this, share_img);//网络图片
        UMWeb web = new UMWeb(share_url);
        web.setTitle(share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(share_intro);//描述

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZONE sharing is gated on the QQ client check. If the client is missing, a toast
                // is shown and the popup stays open.
                if (!UMShareAPI.get(LookLibraryPhotoActivity.this).isInstall(LookLibraryPhotoActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                    return;
                } else {
                    new ShareAction(LookLibraryPhotoActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });

        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LookLibraryPhotoActivity.this).isInstall(LookLibraryPhotoActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                    return;
                } else {
                    new ShareAction(LookLibraryPhotoActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser item does no install check. It fires an ACTION_VIEW intent for
                // share_url and then closes the popup.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEIXIN friend sharing is gated on the WEIXIN install check. A missing client
                // only shows a toast.
                if (!UMShareAPI.get(LookLibraryPhotoActivity.this).isInstall(LookLibraryPhotoActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                    return;
                } else {
                    new ShareAction(LookLibraryPhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LookLibraryPhotoActivity.this).isInstall(LookLibraryPhotoActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                    return;
                } else {
                    // Circle sharing uses the same WEIXIN install check, but it targets
                    // WEIXIN_CIRCLE.
                    new ShareAction(LookLibraryPhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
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
        // The popup is full width and as tall as its content. Being focusable and
        // outside-touchable, with a background drawable set, lets an outside tap or the back key
        // close it, and closing it triggers clearDim.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(LookLibraryPhotoActivity.this);
            }
        });
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Returns the app's versionName from PackageManager. It falls back to an empty string when the
     * lookup throws.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            return versionName;
        }
        return versionName;
    }

    /**
     * Reports the outcome of each share started from the popup with a toast. onError also logs the
     * throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            ZLog.d("失败", t.getMessage());

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which is how platforms that return through
        // onActivityResult finish a share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
