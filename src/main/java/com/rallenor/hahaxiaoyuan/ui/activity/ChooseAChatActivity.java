/*
 * Shows the user's friends in a pull-to-refresh list sorted by pinyin initial. Tapping a row opens
 * FriendInfoActivity, and a search header opens FriendsActivity. onCreate sends the friend-list
 * request through GetNewFriendListDao, and onRequestSuccess gives each model its sort letter
 * before setAdapter rebuilds the list. The same request is sent again on pull-to-refresh and when
 * UI event 1031 or 1032 arrives; those listeners are registered in onCreate and removed in
 * onDestroy. A share popup is also built once from invitation values held in SharedPreUtil.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.event.listener.UIEventListener;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.ChooseAChatListAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public class ChooseAChatActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback, UIEventListener {

    private TextView tv_createchat;
    private LinearLayout search_ly;
    private RefreshRecyclerView swipeMenuListView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager linearLayoutManager;
    private ChooseAChatListAdapter ChooseAChatListAdapter;
    private GetNewFriendListDao getNewFriendListDao;
    private ArrayList<ContactSortModel> sourceDateList;
    private View view;
    /**
     * Tag passed with every friend-list request; onRequestSuccess acts only on a result carrying
     * this tag.
     */
    public final int getFriendTag = 0x001;
    private int index = -1;
    /**
     * Built once in initSharePopupWindow; each option's click handler dismisses it.
     */
    private PopupWindow sharePopWindow;
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseachat);
        // Views are bound before the request is sent, because the response handlers use
        // swipeRefresh and swipeMenuListView.
        initView();
        initDatas();
        initSharePopupWindow();
        registers();
    }

    private void registers() {
        // Both event ids lead to the same reload in handleUIEvent; onDestroy removes both so the
        // app-wide controller stops calling this activity.
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1032, this);
    }

    private void initView() {
        swipeMenuListView = (RefreshRecyclerView) findViewById(R.id.lv_contact);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getFriendTag:
                ZLog.d("哈哈", "急急急11");
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                // Each friend gets the sort letter the list reads: the first letter of the name's
                // pinyin, or "#" for anything outside A-Z.
                sourceDateList = new ArrayList<>(getNewFriendListResponseJson.getUserLabelList);
                // Each model's code field is overwritten, so repeated loads give the same letters.
                for (ContactSortModel model : sourceDateList) {
                    String pinyin = PinyinUtils.getPingYin(model.realname);
                    // Checking for empty first keeps substring from failing; for example, pinyin
                    // "zhang" gives "Z", and a name whose pinyin starts with "3" gives "3", which
                    // the next line turns into "#".
                    String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                    model.code = sortString.matches("[A-Z]") ? sortString : "#";
                }
                // The refresh spinner stops only after the list is rebuilt, so a pull-to-refresh
                // shows progress until the new rows are in place.
                setAdapter();
                swipeRefresh.setRefreshing(false);
                ZLog.d("哈哈", "急急急22");
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // The spinner is stopped on failure as well; otherwise a failed pull would keep spinning.
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(error);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Kept as a field because onRefresh and handleUIEvent send the same request again later;
        // results come back to onRequestSuccess and onRequestFailed with getFriendTag.
        getNewFriendListDao = new GetNewFriendListDao(this);
        getNewFriendListDao.sendRequest(this, getFriendTag);

    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // The list is sorted in place before it goes to the adapter, and the search header later
        // passes this same ordered list on.
        Collections.sort(sourceDateList, new PinyinComparator());
        // Every successful load creates a new layout manager and adapter, replacing the old ones
        // instead of updating them.
        linearLayoutManager = new LinearLayoutManager(this);
        swipeMenuListView.setLayoutManager(linearLayoutManager);
        ChooseAChatListAdapter = new ChooseAChatListAdapter();
        swipeMenuListView.setAdapter(ChooseAChatListAdapter);
        swipeMenuListView.setNestedScrollingEnabled(true);
        ChooseAChatListAdapter.addDatas(sourceDateList);
        // Must run after the adapter is created, because setHeader attaches the header to the
        // current adapter.
        setHeader(swipeMenuListView);

        ChooseAChatListAdapter.setOnItemClickListener(new ChooseAChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactSortModel data) {
                Intent intent = new Intent(ChooseAChatActivity.this, FriendInfoActivity.class);
                // The friend's id travels under the key "fuser_id".
                intent.putExtra("fuser_id", data.id);
                startActivity(intent);
            }
        });

    }

    private void setHeader(RecyclerView view) {
        // Inflated against the list for layout params but not attached (false); the adapter takes
        // ownership through setHeaderView.
        final View header = LayoutInflater.from(this).inflate(R.layout.head_search, view, false);
        search_ly = (LinearLayout) header.findViewById(R.id.search_ly);
        tv_createchat = (TextView) header.findViewById(R.id.header);
        ChooseAChatListAdapter.setHeaderView(header);
        // Called here because search_ly exists only once the header has been inflated.
        setListenter();
    }

    private void setListenter() {

        search_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(ChooseAChatActivity.this,FriendsActivity.class);
                Bundle bundle = new Bundle();
                // The header exists only after a load has succeeded, so sourceDateList is already
                // filled and sorted when this runs.
                bundle.putSerializable("list", sourceDateList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


        /**
         * Shared by the share buttons in the popup, which report start, success, failure and
         * cancel through it.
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
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.getInstance().show("失败");
            // Logs the failure message next to the toast.
            ZLog.d("失败", t.getMessage());

        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            ToastUtils.getInstance().show("取消了");

        }
    };

    private void initSharePopupWindow() {
        // The thumbnail, link, title and description all come from stored invitation values.
        UMImage thumb = new UMImage(this, SharedPreUtil.getShareInvitationImg());
        final UMWeb web = new UMWeb(SharedPreUtil.getShareInvitationUrl());
        web.setTitle(SharedPreUtil.getShareInvitationTitle());//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(SharedPreUtil.getShareInvitationIntro());//描述
        SharedPreUtil.getInvitationMsg().replace("{name}", UserInfoManager.getInstance().getUserInfo().realname);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.dialog_share_show, null);
        LinearLayout ll_sina_wb = (LinearLayout) contentView.findViewById(R.id.ll_sina_wb);
        LinearLayout ll_wx_friend = (LinearLayout) contentView.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) contentView.findViewById(R.id.ll_wx_friends);
        TextView tv_dismiss = (TextView) contentView.findViewById(R.id.tv_dismiss);

        ll_sina_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the web page to QQ, then closes the popup.
                new ShareAction(ChooseAChatActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();

                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option opens MailListActivity instead of sharing.
                Intent intent = new Intent(ChooseAChatActivity.this, MailListActivity.class);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the same web page to WeChat.
                new ShareAction(ChooseAChatActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                sharePopWindow.dismiss();
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // A full-width, wrap-height popup; being focusable lets it take touches and the back key.
        sharePopWindow = new PopupWindow(contentView);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the window's background alpha back to fully opaque when the popup closes.
                CommontUtils.setBackgroundAlpha(ChooseAChatActivity.this, 1f);
            }
        });
        // A background is set together with outside-touchable so that a tap outside the popup
        // dismisses it.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1032, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031, this);
        // Releases the share API tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Both events trigger the same friend-list reload; the new response replaces the whole
        // adapter.
        if (msg.what == 1032) {
            getNewFriendListDao.sendRequest(this, getFriendTag);
        } else if (msg.what == 1031) {
            getNewFriendListDao.sendRequest(this, getFriendTag);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same request; onRequestSuccess or onRequestFailed stops the
        // spinner.
        getNewFriendListDao.sendRequest(this, getFriendTag);
    }
}
