/*
 * Shows the members of one group and lets the current user chat in the group's room or invite
 * others, depending on the powers the server returns. onCreate binds the views, reads the group id
 * and power strings from the Intent, then wires the list and buttons. getData and onResume both
 * ask GetGroupUserListDao for the member list, and the reply arrives in onRequestSuccess under tag
 * GETDATA. That reply fills the member RecyclerView, builds the share popup and decides which
 * buttons to show. A chat-button tap sends a JoinGroupRoomDao request whose reply (tag
 * joinGroupRoomTag) opens the group chat.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupUserListDao;
import com.rallenor.hahaxiaoyuan.Model.JoinGroupRoomDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserBeanResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupUserListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.JoinGroupRoomResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiMemberAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiNewMemberAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.NestedExpandaleListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.imlib.model.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Both DAOs report back through the OnResponseCallback methods on this activity, and the int tag
 * passed with each request picks the branch that handles the reply.
 */
public class AttentionOrganizMemberActivity extends BaseActivity implements OnResponseCallback {
    LinearLayout ll_layout;
    TextView leftAdmin;
    LinearLayout leftMangerLy;
    ImageView leftMangerIv;
    LinearLayout ll_chat;
    RecyclerView leftJoinRecycle;

    RecyclerView rvAllMember;

    NestedExpandaleListView mListView;

    /**
     * Defaults to 0 when the starting Intent has no "group_id" extra, and is sent as a decimal
     * string in every request and child Intent.
     */
    private int group_id;
    /**
     * Power code of the current user from the Intent; "1", "2" and any other value lead to
     * different screens in onChildClick.
     */
    private String power;
    private String powerstring;
    private String sectorslist;
    private String group_room_id;
    private OrganiNewMemberAdapter newMemberAdapter;
    private OrganiMemberAdapter adapter;
    /**
     * Last parsed member-list reply, kept so the share popup can read share_url, share_title and
     * share_intro after onRequestSuccess returns.
     */
    GetGroupUserListResponseJson response;
    List<GetGroupUserBeanListResponseJson> infoList;

    /**
     * Tags passed to sendRequest and echoed back to onRequestSuccess; they must stay distinct so
     * the switch can tell the two replies apart.
     */
    public final int GETDATA = 1;
    public final int joinGroupRoomTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of these calls matters: views are looked up before anything uses them, Intent
        // data is read before setInitView and getData use power and group_id, and getData creates
        // joinGroupRoomDao before setListener's chat handler can use it.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.fragment_attention_organiz_member);
        initTitle();
        initView();
        getIntentData();
        setInitView();
        initRcyc();
        getData();
        setListener();
    }


    private void initTitle() {
        // Puts the base layout into its normal state straight away, so the content shows while the
        // member request is still pending.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("组织成员");
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // A missing string extra leaves the field null, and a null power falls through to the
            // last branch of onChildClick.
            group_id = getIntent().getIntExtra("group_id",0);
            power = getIntent().getStringExtra("power");
            powerstring = getIntent().getStringExtra("powerlist");
            sectorslist = getIntent().getStringExtra("sectorslist");
            group_room_id = getIntent().getStringExtra("group_room_id");
        }
    }
    private void setListener() {
        // throttleFirst keeps only the first tap in each 2-second window, so a quick double tap
        // sends one join request instead of two and opens the chat screen once.
        RxView.clicks(ll_chat)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    joinGroupRoomDao.sendRequest(this, joinGroupRoomTag, group_room_id);
                });
        RxView.clicks(leftMangerLy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The window is dimmed to half brightness before the popup shows; the popup's
                    // dismiss listener clears the dim again. sharePopWindow is only built in the
                    // GETDATA success branch, and that branch is also where this layout is made
                    // visible.
                    CommontUtils.applyDim(0.5f, this);
                    sharePopWindow.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                });
    }

    private void initView() {
        ll_layout = findViewById(R.id.ll_layout);
        leftAdmin = findViewById(R.id.left_admin);
        leftMangerLy = findViewById(R.id.ll_invite);
        ll_chat = findViewById(R.id.ll_chat);
        leftJoinRecycle = findViewById(R.id.left_join_recycle);
        rvAllMember = findViewById(R.id.rv_all_member);
        mListView = findViewById(R.id.list);
    }

    private void initRcyc(){
        // The new-member list gets a layout manager and an empty photo list, and is then hidden.
        leftJoinRecycle.setLayoutManager(new LinearLayoutManager(this));
        newMemberAdapter=new OrganiNewMemberAdapter(this,1);
        leftJoinRecycle.setAdapter(adapter);
        leftJoinRecycle.setVisibility(View.GONE);
        List<PhotoInfo> photoList = new ArrayList<>();
        newMemberAdapter.notifySetDatas(photoList);
        newMemberAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

            }
        });
    }
    private void setInitView() {
        //不显示下面的分组框图标（向下的箭头）
        mListView.setGroupIndicator(null);
        // Child clicks open a member's screen based on the current user's power. With power "1"
        // any member opens MemberSetActivity. With "2" a member whose own power is "1" is ignored
        // and any other member opens MemberSetActivity, which also receives that member's power.
        // Any other value opens FriendInfoActivity for the tapped user. Example: power "2" tapping
        // a member with power "1" does nothing but still consumes the click.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                //树状结构
                if("1".equals(power)){
                    // infoList is null until the first GETDATA success, so this needs the member
                    // list to have loaded.
                    GetGroupUserBeanResponseJson groupuserbean = infoList.get(groupPosition).info.get(childPosition);
                    Intent intent = new Intent(AttentionOrganizMemberActivity.this, MemberSetActivity.class);
                    // The cast only works if the list the parser produced is Serializable;
                    // otherwise putExtra cannot store it.
                    intent.putExtra("list", (Serializable) infoList);
                    intent.putExtra("groupuserbean",groupuserbean);
                    intent.putExtra("prowlist",powerstring);
                    intent.putExtra("sectorslist",sectorslist);
                    intent.putExtra("group_id",""+group_id);
                    intent.putExtra("name",infoList.get(groupPosition).info.get(childPosition).user_realname);
                    intent.putExtra("face",infoList.get(groupPosition).info.get(childPosition).user_face);
                    intent.putExtra("username",infoList.get(groupPosition).info.get(childPosition).username);
                    intent.putExtra("mem_user_id",infoList.get(groupPosition).info.get(childPosition).user_id);
                    startActivity(intent);
                }else{
                    if("2".equals(power)){
                        if(!"1".equals(infoList.get(groupPosition).info.get(childPosition).power)){
                            GetGroupUserBeanResponseJson groupuserbean = infoList.get(groupPosition).info.get(childPosition);
                            Intent intent = new Intent(AttentionOrganizMemberActivity.this, MemberSetActivity.class);
                            intent.putExtra("list", (Serializable) infoList);
                            intent.putExtra("groupuserbean",groupuserbean);
                            intent.putExtra("prowlist",powerstring);
                            intent.putExtra("sectorslist",sectorslist);
                            intent.putExtra("group_id",""+group_id);
                            intent.putExtra("mem_user_id",infoList.get(groupPosition).info.get(childPosition).user_id);
                            intent.putExtra("name",infoList.get(groupPosition).info.get(childPosition).user_realname);
                            intent.putExtra("face",infoList.get(groupPosition).info.get(childPosition).user_face);
                            intent.putExtra("username",infoList.get(groupPosition).info.get(childPosition).username);
                            intent.putExtra("power",infoList.get(groupPosition).info.get(childPosition).power);
                            startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(AttentionOrganizMemberActivity.this, FriendInfoActivity.class);
                        intent.putExtra("fuser_id", infoList.get(groupPosition).info.get(childPosition).user_id);
                        startActivity(intent);
                    }
                }
                // Returning true marks the click as handled in every branch, including the ignored
                // one.
                return true;
            }
        });
    }


    public void getData() {
        GetGroupUserListDao getGroupUserListDao = new GetGroupUserListDao(this);
        // group_id goes out as a string, for example 0 becomes "0" when the Intent had no id.
        getGroupUserListDao.sendRequest(this, GETDATA, ""+group_id);
        // The join DAO is created here rather than in the click handler, so one instance serves
        // every chat-button tap.
        joinGroupRoomDao = new JoinGroupRoomDao(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case GETDATA://获取成员成功
                response = new GetGroupUserListResponseJson();
                response.parse(result);
                // Only code 1 updates the screen; any other code leaves the previous list and
                // buttons as they were.
                if (response.code == 1) {//请求成功
                    infoList=response.infoList;
                    rvAllMember.setLayoutManager(new LinearLayoutManager(this));
                    // A new adapter is built on every successful reply. With onResume also
                    // fetching, the first start of the screen loads the list twice and the second
                    // reply replaces the first adapter.
                    adapter=new OrganiMemberAdapter(this,infoList,""+group_id,power,powerstring, sectorslist);
                    rvAllMember.setAdapter(adapter);
                    adapter.setDatas(infoList);
                    // Rebuilt on each reply so the share link and title match the latest response.
                    initSharePopupWindow();
                    // user_power "1" or "2" shows the invite button, and any value other than "0",
                    // including null, shows the chat button. Example: "2" shows both buttons,
                    // while "0" shows neither. Neither branch hides a button again.
                    if ("1".equals(response.user_power) || "2".equals(response.user_power)) {
                        leftMangerLy.setVisibility(View.VISIBLE);
                    }
                    if (!"0".equals(response.user_power)) {

                        ll_chat.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case joinGroupRoomTag://加入成功，打开对应的聊天界面
                // Parses the join reply and registers the room's name and icon in the chat cache
                // before opening the chat, so the chat screen can show them.
                joinGroupRoomResponseJson = new JoinGroupRoomResponseJson();
                joinGroupRoomResponseJson.parse(result);
                if (joinGroupRoomResponseJson != null) {
                    Group info = new Group(group_room_id, joinGroupRoomResponseJson.room_name, Uri.parse(joinGroupRoomResponseJson.room_icon));
                    IMKitUtils.refreshGroupInfoCache(info);
                    IMKitUtils.startPrivateChat(this, group_room_id, joinGroupRoomResponseJson.room_name, "group");
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of both requests only close the loading dialog; the screen keeps whatever it
        // already shows.
        dismissDialogLoading();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches the member list again each time the screen comes back to the front, so changes
        // made in MemberSetActivity show up here.
        GetGroupUserListDao getGroupUserListDao = new GetGroupUserListDao(this);
        getGroupUserListDao.sendRequest(this, GETDATA, ""+group_id);
    }


    private PopupWindow sharePopWindow;
    ArrayList<GetGroupAddConfBean> organizTypeList = new ArrayList<>();
    private int manger_state = 1;
    private JoinGroupRoomDao joinGroupRoomDao;
    private JoinGroupRoomResponseJson joinGroupRoomResponseJson;
    /**
     * Builds the share sheet from the member-list reply. The web link, title and description come
     * from response, while the thumbnail uses a fixed image address. Each platform button shares
     * the same web object through shareListener and then dismisses the popup.
     */
    private void initSharePopupWindow() {
        String share_url = "https://img.example/default_link.png";

        UMImage image = new UMImage(this, share_url);
        UMWeb web = new UMWeb(response.share_url);
        web.setTitle(response.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(response.share_intro);//描述

        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        LinearLayout ll_friend = (LinearLayout) layout.findViewById(R.id.ll_friend);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);

        // The browser entry is hidden and the in-app invite entry is shown, so the sheet offers
        // the social platforms plus inviting friends inside the app.
        ll_browser.setVisibility(View.GONE);

        ll_friend.setVisibility(View.VISIBLE);

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(AttentionOrganizMemberActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                .setCallback(shareListener).share();
                // Dismissing after starting the share also fires the dismiss listener, which
                // restores the window's brightness.
                sharePopWindow.dismiss();
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareAction(AttentionOrganizMemberActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(shareListener).share();
                sharePopWindow.dismiss();
            }
        });

        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(AttentionOrganizMemberActivity.this.response.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the in-app invite screen for this group, passing group_id as a string like
                // every other request.
                Intent intent  = new Intent(AttentionOrganizMemberActivity.this, InvitingGroupFriendsActivity.class);
                intent.putExtra("group_id", ""+ group_id);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(AttentionOrganizMemberActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(shareListener).share();
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new ShareAction(AttentionOrganizMemberActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
                sharePopWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();

            }
        });

        // The popup spans the full width and wraps its content height. Being focusable and
        // outside-touchable, it closes on a tap outside, and that close also clears the dim.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 关闭时恢复背景亮度
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(AttentionOrganizMemberActivity.this);
            }
        });
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        // 设置背景
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());
    }



    /**
     * Reads the app's version name from PackageManager and returns an empty string if the lookup
     * throws.
     */
    public String getVersion() {
        String versionName = "";
        try
        {
            PackageManager     manager  = getPackageManager();
            PackageInfo        info     = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e)
        {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Shared by every share button; only the result, error and cancel callbacks show a toast, and
     * the error callback also logs the exception message.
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


}
