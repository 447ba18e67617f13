/*
 * Shows a friend list from GetNewFriendListDao as a pull-to-refresh list grouped by letter, with a
 * side bar index and a header row of shortcuts. onCreateView builds the views, sends the first
 * list request, wires the side bar, builds the invitation share popup and registers for UI events
 * 1031 and 1032. Each of those events, and each pull to refresh, sends the same request again. A
 * successful reply is turned into ContactSortModel entries with a letter section, which also fill
 * the side bar, and the adapter and its header are then rebuilt from scratch. Header clicks are
 * throttled and open other screens or the share popup.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.event.listener.UIEventListener;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.SideBar;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.AddFriendActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendLableActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MailListActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MessageApplicationListActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.MessageFriendListAdapter;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Gets list replies through OnResponseCallback, event bus messages through UIEventListener and
 * pull-to-refresh through SwipeRefreshLayout.OnRefreshListener.
 */
public class NewFriendsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnResponseCallback, UIEventListener {
    /**
     * Root view kept across onCreateView calls, so the same inflated layout is reused while this
     * fragment instance lives.
     */
    private View view;
    /**
     * View
     */
    private RefreshRecyclerView swipeMenuListView;
    private TextView dialog;
    private SideBar sidrbar;
    private SwipeRefreshLayout swipeRefresh;
    private TextView friend_request_message;
    private TextView friend_lable_message;
    private TextView invite_friend_message;
    private TextView add_friend_message;
    private LinearLayout search_ly;

    /**
     * 标量
     */
    private LinearLayoutManager linearLayoutManager;


    private MessageFriendListAdapter messageFriendListAdapter;


    private ArrayList<ContactSortModel> sourceDateList;
    private GetNewFriendListDao getNewFriendListDao;
    /**
     * Request code sent with every sendRequest and matched in onRequestSuccess. It is final, so it
     * can serve as a case label.
     */
    public final int getFriendTag = 1;


    private int index = -1;
    /**
     * Set by filledData when a "#" section was found, so that "#" can be put back at the end after
     * sorting. It is reset before filledData returns.
     */
    private boolean flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_friends, null);
        }

        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除， 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The init steps run on every onCreateView, even with a cached view, so each call sends a
        // new request. initView must run first because initDatas and initEvents use the sidrbar
        // and dialog fields it assigns.
        initView(view);
        initDatas();
        initEvents();
        initSharePopupWindow();
        registers();
        return view;
    }


    private void registers() {
        // Both ids lead to the same reload in handleUIEvent. onDestroy removes both registrations.
        QXApp.getAppSelf().getEventController().addUIEventListener(1031, this);
        QXApp.getAppSelf().getEventController().addUIEventListener(1032, this);
    }


    /**
     * 初始化View
     */
    private void initView(View view) {
        swipeMenuListView = (RefreshRecyclerView) view.findViewById(R.id.lv_contact);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Pulling down calls this fragment's onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        sidrbar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String data, int requestCode) throws JSONException {
        // Only getFriendTag replies are handled. Any other request code is ignored and leaves the
        // spinner as it is.
        switch (requestCode) {
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(data);
                // filledData also pushes the new letter index to the side bar as a side effect.
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                // setAdapter replaces the previous adapter, layout manager and header on every
                // successful reply.
                setAdapter();
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRequestFailed(String errorMsg, int requestCode) {
        // On failure the spinner stops, the server's message is shown and the list already on
        // screen is kept.
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(errorMsg);
    }

    private void initDatas() {
        // The side bar shows the letter being touched in this TextView.
        sidrbar.setTextView(dialog);
        // The DAO reports back to this fragment through onRequestSuccess or onRequestFailed.
        getNewFriendListDao = new GetNewFriendListDao(this);
        getNewFriendListDao.sendRequest(getContext(), getFriendTag);
    }


    /**
     * Copies realname, user_face, id and username into new models and gives each one a section
     * code. It also builds the distinct section letters for the side bar. Example: pinyins
     * "Zhang", "li" and "" give codes Z, L and #. The index [Z, L, #] loses "#", is sorted to [L,
     * Z], and then gets "#" back to become [L, Z, #]. An empty input gives an empty list and an
     * empty index.
     */
    private ArrayList<ContactSortModel> filledData(List<ContactSortModel> date) {
        ArrayList<ContactSortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            sortModel.setUsername(date.get(i).username);
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            // The section is the first letter of the realname's pinyin, upper-cased. An empty
            // pinyin goes into the "#" section.
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            // Anything that is not a single A to Z letter, such as a digit, falls into the "#"
            // section.
            if (sortString.matches("[A-Z]")) {
                sortModel.setCode(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                sortModel.setCode("#");
                if (!indexString.contains("#")) {
                    indexString.add("#");
                }
            }
            mSortList.add(sortModel);
        }
        // "#" is taken out before sorting because '#' comes before 'A' in String order. Without
        // this it would sort to the front instead of the end.
        for (int x = 0; x < indexString.size(); x++) {
            if (indexString.get(x).equals("#")) {
                indexString.remove("#");
                flag = true;
            }
        }
        Collections.sort(indexString);
        if (flag) {
            indexString.add("#");
            flag = false;

        }
        // The side bar receives the final ordered letters.
        sidrbar.setIndexText(indexString);
        return mSortList;
    }




    private void initEvents() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Relies on messageFriendListAdapter and linearLayoutManager, which are only
                // assigned by setAdapter after the first successful reply.
                swipeMenuListView.setNestedScrollingEnabled(true);
                //该字母首次出现的位置
                int position = messageFriendListAdapter.getPositionForSection(s.charAt(0)) + 1;
                if (position != -1) {
                    // An offset of 0 puts the first entry of the touched section at the top edge
                    // of the list.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    private void setAdapter() {

        // Sorts sourceDateList in place, so the search screen later receives the same sorted list.
        Collections.sort(sourceDateList, new PinyinComparator());
        linearLayoutManager = new LinearLayoutManager(getContext());
        swipeMenuListView.setLayoutManager(linearLayoutManager);
        messageFriendListAdapter = new MessageFriendListAdapter();
        swipeMenuListView.setAdapter(messageFriendListAdapter);
        swipeMenuListView.setNestedScrollingEnabled(true);
        messageFriendListAdapter.addDatas(sourceDateList);
        // Must run after the adapter is created, because setHeader calls setHeaderView on it.
        setHeader(swipeMenuListView);

        messageFriendListAdapter.setOnItemClickListener(new MessageFriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactSortModel data) {
                Intent intent = new Intent(getContext(), FriendInfoActivity.class);
                // The clicked friend's id is passed under "fuser_id".
                intent.putExtra("fuser_id", data.id);
                startActivity(intent);

            }
        });
    }

    private void setHeader(RecyclerView view) {
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header proper
        // layout params without adding it to the view.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.head_recycleview, view, false);
        friend_request_message = (TextView) header.findViewById(R.id.friend_request_message);//好友请求
        friend_lable_message = (TextView) header.findViewById(R.id.friend_lable_message);//好友标签
        invite_friend_message = (TextView) header.findViewById(R.id.invite_friend_message);//邀请好友
        add_friend_message = (TextView) header.findViewById(R.id.add_friend_message);//添加好友
        search_ly = (LinearLayout) header.findViewById(R.id.search_ly);//查找朋友条目
        messageFriendListAdapter.setHeaderView(header);

        // Click streams are bound to the new header views each time the header is rebuilt.
        setListenter();

    }

    /**
     * Each header click stream uses throttleFirst over 2 seconds. The first click acts, and
     * further clicks within 2 seconds are dropped, so one tap burst opens one screen.
     */
    private void setListenter() {
        //好友申请跳转
        RxView.clicks(friend_request_message)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
            //好友请求
            Intent intent = new Intent(getContext(), MessageApplicationListActivity.class);
            // The list screen receives "5" under "msg_type".
            intent.putExtra("msg_type", "5");
            startActivity(intent);
        });

        //好友标签跳转
        RxView.clicks(friend_lable_message)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
            //好友标签
            Intent intent = new Intent(getContext(), FriendLableActivity.class);
            startActivity(intent);
        });

        //邀请好友跳转
        RxView.clicks(invite_friend_message)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
            //弹出dialog
            CommontUtils.setBackgroundAlpha(getActivity(), .5f);
            // Dims the activity to half alpha, then shows the popup at the bottom, anchored to
            // rl_friend in the root view field. The popup's dismiss listener restores full alpha.
            sharePopWindow.showAtLocation((View) view.findViewById(R.id.rl_friend), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        });

        //添加好友跳转
        RxView.clicks(add_friend_message)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
            Intent intent = new Intent(getContext(), AddFriendActivity.class);
            startActivity(intent);
        });

        //搜索好友跳转
        RxView.clicks(search_ly)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
            Intent intent = new Intent(getContext(), FriendsActivity.class);
            Bundle bundle = new Bundle();
            // Passes the current sorted sourceDateList as a Serializable extra under "list".
            bundle.putSerializable("list", sourceDateList);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }


    /**
     * Assigned in initSharePopupWindow. The invite click shows it, and each button inside it
     * dismisses it.
     */
    PopupWindow sharePopWindow;

    /**
     * 初始化分享PopupWindow
     */
    private void initSharePopupWindow() {
        // The share content is read from SharedPreUtil once, when the popup is built, so the
        // shared link reflects the stored values at that time.
        UMImage image = new UMImage(getActivity(), SharedPreUtil.getShareInvitationImg());
        UMWeb web = new UMWeb(SharedPreUtil.getShareInvitationUrl());
        web.setTitle(SharedPreUtil.getShareInvitationTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(SharedPreUtil.getShareInvitationIntro());//描述
        String msg = SharedPreUtil.getInvitationMsg();
        msg = msg.replace("{name}", UserInfoManager.getInstance().getUserInfo().realname);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_share_show, null);

        LinearLayout ll_sina_wb = (LinearLayout) layout.findViewById(R.id.ll_sina_wb);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);


        ll_sina_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到QQ
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                // Dismissing also triggers the OnDismissListener, which restores the background
                // alpha.
                sharePopWindow.dismiss();
            }
        });

        // This entry opens MailListActivity rather than sharing.
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到获取联系人列表页面
                Intent intent = new Intent(getContext(), MailListActivity.class);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        //分享到微信
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享好友
                new ShareAction(getActivity())
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                // The share result is reported through shareListener as a toast.
                sharePopWindow.dismiss();
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });

        // The buttons above read sharePopWindow only when clicked, and this field is assigned
        // before the popup can be shown.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        // A non-null background, together with focusable and outside touchable, lets a touch
        // outside the popup or the back key dismiss it, which then runs the alpha restore.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);

    }


    /**
     * Shows a toast for result, error and cancel. onStart does nothing.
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
            // The error is also logged with the throwable's message.
            ZLog.d("失败", t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };


    /**
     * 调用ondestroy()方法需要释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both listeners added in registers, so events no longer reach this destroyed
        // fragment, then releases the share API tied to the activity.
        QXApp.getAppSelf().getEventController().removeUIEventListener(1032, this);
        QXApp.getAppSelf().getEventController().removeUIEventListener(1031, this);
        UMShareAPI.get(getActivity()).release();
    }


    @Override
    public void handleUIEvent(Message msg) {
        // Event ids 1031 and 1032 both trigger the same list reload.
        if (msg.what == 1032) {
            getNewFriendListDao.sendRequest(getContext(), getFriendTag);
        } else if (msg.what == 1031) {
            getNewFriendListDao.sendRequest(getContext(), getFriendTag);
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh sends the same request as the first load. The spinner stops in
        // onRequestSuccess or onRequestFailed.
        getNewFriendListDao.sendRequest(getContext(), getFriendTag);
    }
}
