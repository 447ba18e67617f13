/*
 * Shows a refreshable list of works for the id passed in the starting intent, and offers a bottom
 * share popup for the list as a whole. onCreate reads the id, wires the views and adapter, then
 * sends the first request through GetMarketingWorksDao. Each successful response clears the
 * adapter, refills it or shows the empty layout, stops the refresh spinner and rebuilds the share
 * popup from the response's share fields. Pull-to-refresh repeats the same request. Tapping an
 * item opens LookLibraryPhotoActivity with that item's image URLs and share data.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingWorksDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetMarketingWorksTwoBean;
import com.rallenor.hahaxiaoyuan.entity.ImageBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingWorksTwoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.ContestThreeAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LibraryTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {


    protected ViewStub framlibViewStub;
    protected RefreshRecyclerView recyclerView;
    private LinearLayout no_group_layout;
    private ContestThreeAdapter adapter;
    private List<GetMarketingWorksTwoBean> list;
    /**
     * Request tag passed to sendRequest and matched in onRequestSuccess; it is a compile-time
     * constant, which lets it serve as a switch case label.
     */
    protected final int getTag = 1;
    private int group_id;
    private String id;
    /**
     * Sent with every request; the code here never changes it, so each request, refreshes
     * included, asks with 0.
     */
    private int min_id = 0;
    /**
     * Stays null until the first successful response builds it, and is replaced by a new window on
     * every later success.
     */
    private PopupWindow sharePopWindow;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout rl_layout;

    private List<PhotoInfo> photoList = new ArrayList<>();

    GetMarketingWorksDao getMarketingNewDao;
    /**
     * Holds the most recently parsed response; the browser option reads share_url from it when
     * clicked, not when the popup is built.
     */
    GetMarketingWorksTwoResponseJson responseJson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_contest_1);
        AndroidBug5497Workaround.assistActivity(this);
        this.initTitle();
        // The id must be read before the request below, which sends it.
        getIntentData();
        // Views and adapter must exist before the first request, because both response callbacks
        // use the adapter, the empty layout and swipeRefresh.
        initView();
        getMarketingNewDao = new GetMarketingWorksDao(this);
        getMarketingNewDao.sendRequest(this, getTag, id, min_id);
    }


    public void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(true);
        setRightBtnRes(R.drawable.icon_white_more);
        this.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the share popup only exists once the first response has arrived
                if (sharePopWindow == null) {
                    return;
                }
                // Dims the window to half brightness; the popup's dismiss listener undoes this
                // with clearDim, so every path that closes the popup restores the screen.
                CommontUtils.applyDim(0.5f, LibraryTypeActivity.this);
                sharePopWindow.showAtLocation(rl_layout,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0,
                        0);
            }
        });
    }

    private void getIntentData() {
        // The starting intent must carry extras with an "id" string; getExtras returns null when
        // there are none, and the next line would then throw.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        this.dismissDialogLoading();
        switch (tag) {
            case getTag:
                // A fresh parser object per response keeps share fields or lists from an earlier
                // response from leaking into this one.
                responseJson = new GetMarketingWorksTwoResponseJson();
                if (adapter != null) {
                    // Clearing before parsing makes every response, including a pull-to-refresh,
                    // replace the list rather than append to it.
                    adapter.clearAllData();
                }
                responseJson.parse(result);
                // Only code 1 fills the list; any other code leaves the adapter empty without
                // changing the empty layout's visibility, though the spinner still stops and the
                // popup is still rebuilt.
                if (responseJson.code == 1) {
                    list = responseJson.photoList;
                    // A null or empty photo list counts the same as no results and shows the empty
                    // layout.
                    if (list != null && list.size() > 0) {
                        no_group_layout.setVisibility(View.GONE);
                        adapter.addDatas(list);
                        recyclerView.notifyMoreFinish(true);
                    } else {
                        no_group_layout.setVisibility(View.VISIBLE);
                    }
                }
                swipeRefresh.setRefreshing(false);
                // Built after parsing because it reads share_img, share_url, share_title and
                // share_intro from responseJson.
                initSharePopupWindow();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The refresh indicator is stopped on failure as well as in onRequestSuccess.
        this.dismissDialogLoading();
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(error);
    }

    private void initView() {


        no_group_layout = (LinearLayout) findViewById(R.id.no_group_layout);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerView);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        // The adapter is attached only after the refresh listener is set, and it starts empty
        // until onRequestSuccess fills it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 设置布局管理器
        adapter = new ContestThreeAdapter(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View mView, Object mData) {
                // Collects the tapped item's image URLs in their stored order; for an item with
                // three images the viewer gets three URLs.
                ArrayList<String> list = new ArrayList<>();
                // Guards against a tap while the adapter holds no data, for example right after
                // clearAllData during a refresh.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    List<ImageBean> imagelist = adapter.getDatas().get(position).img;
                    for (int i = 0; i < imagelist.size(); i++) {
                        ImageBean image = imagelist.get(i);
                        list.add(image.url);
                    }
                    Bundle bundle = new Bundle();
                    // The viewer always opens at the first image, whatever the item.
                    bundle.putInt("position", 0);
                    bundle.putStringArrayList("img", list);
                    bundle.putString("img_show_type", adapter.getDatas().get(position).img_show_type);
                    // The whole ImageBean list is also passed, under "img_height";
                    // putParcelableArrayList requires that list to be an ArrayList of Parcelable
                    // elements.
                    bundle.putParcelableArrayList("img_height", adapter.getDatas().get(position).img);
                    bundle.putString("share_title", adapter.getDatas().get(position).share_title);
                    bundle.putString("share_intro", adapter.getDatas().get(position).share_intro);
                    bundle.putString("share_img", adapter.getDatas().get(position).share_img);
                    bundle.putString("share_url", adapter.getDatas().get(position).share_url);
                    Intent intent = new Intent(LibraryTypeActivity.this, LookLibraryPhotoActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Result listener shared by all four share targets; start is ignored, while success, error and
     * cancel each show a short toast.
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


    private void initSharePopupWindow() {
        // One web object per popup build, shared by every share option, so all targets send the
        // same title, description, thumbnail and link.
        UMImage image = new UMImage(this, responseJson.share_img);
        UMWeb web = new UMWeb(responseJson.share_url);
        web.setTitle(responseJson.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(responseJson.share_intro);//描述
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow created below becomes its container.
        View view = inflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) view.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) view.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) view.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) view.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) view.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zone option checks for the QQ client and then shares to SHARE_MEDIA.QZONE;
                // the popup stays open when the client is missing, so the user can pick another
                // target.
                if (!UMShareAPI.get(LibraryTypeActivity.this).isInstall(LibraryTypeActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(LibraryTypeActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    // Dismissing fires the dismiss listener, which clears the dim applied when the
                    // popup was shown.
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LibraryTypeActivity.this).isInstall(LibraryTypeActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(LibraryTypeActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens share_url in whatever app handles ACTION_VIEW for it; unlike the other
                // options there is no install check.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(responseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LibraryTypeActivity.this).isInstall(LibraryTypeActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(LibraryTypeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The moments option checks WEIXIN_CIRCLE, while the chat option above checks
                // WEIXIN; both show the same toast when the check fails.
                if (!UMShareAPI.get(LibraryTypeActivity.this).isInstall(LibraryTypeActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(LibraryTypeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener)
                            .share();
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
        sharePopWindow = new PopupWindow(view);
        // Focusable, touchable outside and a background drawable together let the back key and
        // taps outside close the popup, each through the dismiss listener.
        sharePopWindow.setFocusable(true);
        // Full width and content height, so the popup spans the screen and sits at the bottom
        // where the title button shows it.
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(LibraryTypeActivity.this);
            }
        });
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Returns the app's versionName, or an empty string if the package lookup throws.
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
    public void onRefresh() {
        // Uses the same id and min_id as onCreate, so a refresh reloads the same data;
        // onRequestSuccess clears the old rows first.
        getMarketingNewDao.sendRequest(this, getTag, id, min_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, so the share library gets results from activities it
        // starts while a share is in progress.
        UMShareAPI.get(LibraryTypeActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
