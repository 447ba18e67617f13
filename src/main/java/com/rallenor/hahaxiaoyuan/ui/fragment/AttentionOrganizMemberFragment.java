/*
 * Shows the member list of a followed organization and lets the current user open a member's page,
 * invite people through a share popup, or enter the organization's chat room. startLoadView finds
 * the views, reads the fragment arguments, wires the expandable list, sends the member-list
 * request and then binds the click listeners. Both network replies come back through
 * onRequestSuccess and are told apart by the GETDATA and joinGroupRoomTag tags. A successful
 * member-list reply replaces infoList, rebuilds the member adapter and the share popup, and
 * decides which action bars are visible, while the caller's power argument decides what tapping a
 * member opens.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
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
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.InvitingGroupFriendsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MemberSetActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiMemberAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganiNewMemberAdapter;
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
 * 关注的组织成员
 */

public class AttentionOrganizMemberFragment extends BaseFragment implements OnResponseCallback {

    /**
     * Gets a fresh layout manager and OrganiMemberAdapter on every successful member-list reply,
     * not at start-up.
     */
    RecyclerView rvAllMember;
    /**
     * Expandable list whose child taps are handled in setInitView; its group and child positions
     * are used as indexes into infoList.
     */
    NestedExpandaleListView mListView;
    RecyclerView leftJoinRecycle;////左侧固定成员
    /**
     * Sections of members from the last successful member-list reply; null until the first one
     * arrives, and passed whole to MemberSetActivity as a Serializable extra.
     */
    List<GetGroupUserBeanListResponseJson> infoList;
    TextView leftAdmin;//管理员名
    ImageView leftMangerIv;
    LinearLayout leftMangerLy;
    private OrganiMemberAdapter adapter;
    private int group_id;
    private String group_room_id;
    /**
     * Created in getData, which startLoadView runs before setListener, so it exists before a chat
     * tap can reach sendRequest.
     */
    private JoinGroupRoomDao joinGroupRoomDao;
    /**
     * Caller's role from the "power" argument; only "1" and "2" lead to MemberSetActivity in the
     * child click handler, and any other value, null included, leads to FriendInfoActivity.
     */
    private String power;//权限
    private OrganiNewMemberAdapter newMemberAdapter;
    /**
     * Last room reply; its room_name and room_icon are used to build the chat group info.
     */
    private JoinGroupRoomResponseJson joinGroupRoomResponseJson;
    LinearLayout ll_chat;
    LinearLayout ll_layout;
    /**
     * Read from the "powerlist" argument and forwarded unchanged to the member adapter and to
     * MemberSetActivity.
     */
    private String powerstring;
    /**
     * Read from the "sectorslist" argument and forwarded unchanged, like powerstring.
     */
    private String sectorslist;
    /**
     * Built in initSharePopupWindow only after a successful member-list reply, and the invite bar
     * that opens it is made visible only in that same branch.
     */
    private PopupWindow sharePopWindow;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_attention_organiz_member, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The order matters: initView fills the view fields before anything touches them,
     * getIntentData sets group_id and power before the request and the click handler use them, and
     * getData creates joinGroupRoomDao before setListener subscribes the chat tap that calls it.
     */
    @Override
    public void startLoadView() {
        showTitle(false);
        initView(rootView);
        getIntentData();
        setInitView();
        initRcyc();
        getData();
        setListener();
    }

    private void setListener() {
        // throttleFirst passes the first tap and drops the rest for 2 seconds, so taps at 0 s and
        // 1.5 s send one join request and a tap at 2.5 s sends another; the reply arrives in
        // onRequestSuccess under joinGroupRoomTag.
        RxView.clicks(ll_chat).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            joinGroupRoomDao.sendRequest(getContext(), joinGroupRoomTag, group_room_id);
        });
        RxView.clicks(leftMangerLy).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Dims the activity to 0.5 before showing the popup at the bottom; the popup's dismiss
            // listener undoes the dim.
            CommontUtils.applyDim(0.5f, getActivity());
            sharePopWindow.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
    }

    private void initView(View rootview) {
        ll_layout = (LinearLayout) rootview.findViewById(R.id.ll_layout);
        leftAdmin = (TextView) rootview.findViewById(R.id.left_admin);
        leftMangerLy = (LinearLayout) rootview.findViewById(R.id.ll_invite);
        ll_chat = (LinearLayout) rootview.findViewById(R.id.ll_chat);
        leftJoinRecycle = (RecyclerView) rootview.findViewById(R.id.left_join_recycle);
        rvAllMember = (RecyclerView) rootview.findViewById(R.id.rv_all_member);
        mListView = (NestedExpandaleListView) rootview.findViewById(R.id.list);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initRcyc() {
        leftJoinRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        newMemberAdapter = new OrganiNewMemberAdapter(getActivity(), 1);
        leftJoinRecycle.setAdapter(adapter);
        // Hidden from the start, with an empty photo list and a click listener that does nothing;
        // nothing in this class makes it visible again.
        leftJoinRecycle.setVisibility(View.GONE);
        List<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
        newMemberAdapter.notifySetDatas(photoList);

        newMemberAdapter.setOnItemClickListener((viewHolder, position, view, entity) -> {
        });
    }

    private void setInitView() {
        mListView.setGroupIndicator(null);

        //数据点击
        mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Power "1" opens MemberSetActivity for any tapped member, power "2" does so only when
            // the tapped member's own power is not "1" and also passes that member's power, and
            // any other value opens FriendInfoActivity by user id. For example, a viewer with
            // power "2" who taps a member with power "1" gets no screen.
            if ("1".equals(power)) {
                // groupPosition picks the section in infoList and childPosition the member inside
                // its info list, so infoList must already hold the reply that the list shows.
                GetGroupUserBeanResponseJson groupuserbean = infoList.get(groupPosition).info.get(childPosition);
                Intent intent = new Intent(getContext(), MemberSetActivity.class);
                intent.putExtra("list", (Serializable) infoList);
                intent.putExtra("groupuserbean", groupuserbean);
                intent.putExtra("prowlist", powerstring);
                intent.putExtra("sectorslist", sectorslist);
                // group_id is sent as a String even though the fragment holds it as an int.
                intent.putExtra("group_id", group_id + "");
                intent.putExtra("name", infoList.get(groupPosition).info.get(childPosition).user_realname);
                intent.putExtra("face", infoList.get(groupPosition).info.get(childPosition).user_face);
                intent.putExtra("username", infoList.get(groupPosition).info.get(childPosition).username);
                intent.putExtra("mem_user_id", infoList.get(groupPosition).info.get(childPosition).user_id);
                startActivity(intent);
            } else if ("2".equals(power)) {
                if (!"1".equals(infoList.get(groupPosition).info.get(childPosition).power)) {
                    GetGroupUserBeanResponseJson groupuserbean = infoList.get(groupPosition).info.get(childPosition);
                    Intent intent = new Intent(getContext(), MemberSetActivity.class);
                    intent.putExtra("list", (Serializable) infoList);
                    intent.putExtra("groupuserbean", groupuserbean);
                    intent.putExtra("prowlist", powerstring);
                    intent.putExtra("sectorslist", sectorslist);
                    intent.putExtra("group_id", group_id + "");
                    intent.putExtra("mem_user_id", infoList.get(groupPosition).info.get(childPosition).user_id);
                    intent.putExtra("name", infoList.get(groupPosition).info.get(childPosition).user_realname);
                    intent.putExtra("face", infoList.get(groupPosition).info.get(childPosition).user_face);
                    intent.putExtra("username", infoList.get(groupPosition).info.get(childPosition).username);
                    intent.putExtra("power", infoList.get(groupPosition).info.get(childPosition).power);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getContext(), FriendInfoActivity.class);
                intent.putExtra("fuser_id", infoList.get(groupPosition).info.get(childPosition).user_id);
                startActivity(intent);
            }

            // Returning true marks the tap as handled in every branch, including the "2" case
            // where nothing opens.
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getIntentData() {
        if (getArguments() != null) {
            // getInt yields 0 when "group_id" is missing, and with no arguments at all every field
            // keeps its default (0 or null), so the request goes out for group "0".
            group_id = getArguments().getInt("group_id");
            power = getArguments().getString("power");
            powerstring = getArguments().getString("powerlist");
            sectorslist = getArguments().getString("sectorslist");
            group_room_id = getArguments().getString("group_room_id");
        }
    }

    /**
     * Sends the member-list request tagged GETDATA, whose reply is handled in onRequestSuccess,
     * and prepares the room request object used by the chat tap.
     */
    public void getData() {
        GetGroupUserListDao getGroupUserListDao = new GetGroupUserListDao(this);
        getGroupUserListDao.sendRequest(getContext(), GETDATA, "" + group_id);
        joinGroupRoomDao = new JoinGroupRoomDao(this);
    }

    @Override
    public void onRequestSuccess(String result, int what) throws JSONException {
        switch (what) {
            case GETDATA:
                response = new GetGroupUserListResponseJson();
                response.parse(result);
                // Only code 1 updates the screen; any other code leaves the previous list, adapter
                // and bar visibility as they were.
                if (response.code == 1) {
                    infoList = response.infoList;
                    // Each reply installs a new layout manager and adapter, so the refresh from
                    // onResume replaces the list instead of adding to it.
                    rvAllMember.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new OrganiMemberAdapter(getActivity(), infoList, "" + group_id, power, powerstring, sectorslist);
                    rvAllMember.setAdapter(adapter);
                    adapter.setDatas(infoList);
                    // Rebuilt here because the share link, title and intro come from this reply.
                    initSharePopupWindow();
                    // user_power "1" or "2" shows the invite bar, and anything except "0" shows
                    // the chat bar: "0" shows neither, "3" shows only chat. No later reply hides a
                    // bar once it is shown.
                    if ("1".equals(response.user_power) || "2".equals(response.user_power)) {
                        leftMangerLy.setVisibility(View.VISIBLE);
                    }
                    if (!"0".equals(response.user_power))
                        ll_chat.setVisibility(View.VISIBLE);
                }
                break;
            case joinGroupRoomTag:
                joinGroupRoomResponseJson = new JoinGroupRoomResponseJson();
                joinGroupRoomResponseJson.parse(result);
                if (joinGroupRoomResponseJson != null) {
                    // Updates the chat SDK's cached name and icon for this room before opening the
                    // conversation, so the chat screen shows the values from this reply.
                    Group info = new Group(group_room_id, joinGroupRoomResponseJson.room_name, Uri.parse(joinGroupRoomResponseJson.room_icon));
                    IMKitUtils.refreshGroupInfoCache(info);
                    IMKitUtils.startPrivateChat(getContext(), group_room_id,
                            joinGroupRoomResponseJson.room_name, "group");
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String errMsg, int what) {
        // A failure of either request only hides the loading indicator; nothing is retried and the
        // screen keeps its current state.
        dismissLoading();
    }

    /**
     * Asks for the member list again each time the fragment resumes, so it is reloaded after
     * returning from a screen this fragment opened; the reply goes through the same GETDATA
     * branch.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetGroupUserListDao getGroupUserListDao = new GetGroupUserListDao(this);
        getGroupUserListDao.sendRequest(getContext(), GETDATA, "" + group_id);
    }

    /**
     * Request tags that route each reply to its case in onRequestSuccess.
     */
    public final int GETDATA = 1;
    public final int joinGroupRoomTag = 2;
    GetGroupUserListResponseJson response;//群用户列表响应JSON

    ArrayList<GetGroupAddConfBean> organizTypeList = new ArrayList<GetGroupAddConfBean>();

    private int manger_state = 1;

    /**
     * Builds the share card from the member-list reply, made of the web link, title and intro with
     * a fixed thumbnail image, and a popup whose rows share it to QZone, QQ, WeChat friends or
     * WeChat Moments or open InvitingGroupFriendsActivity. It reads the response field, so it must
     * run after that field is set.
     */
    private void initSharePopupWindow() {
        String share_url = "https://img.cdn.example/default_link.png";
        UMImage image = new UMImage(getContext(), share_url);
        UMWeb web = new UMWeb(response.share_url);
        web.setTitle(response.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(response.share_intro);//描述
        View layout = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        LinearLayout ll_friend = (LinearLayout) layout.findViewById(R.id.ll_friend);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);

        // The browser row is hidden and the in-app invite row shown, so the browser click listener
        // below cannot be reached from this popup.
        ll_browser.setVisibility(View.GONE);
        ll_friend.setVisibility(View.VISIBLE);

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ空间
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                // Each row closes the popup after starting its action, which also fires the
                // dismiss listener that clears the dim.
                sharePopWindow.dismiss();
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //QQ好友
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                sharePopWindow.dismiss();
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(response.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InvitingGroupFriendsActivity.class);
                intent.putExtra("group_id", group_id + "");
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信朋友圈
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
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

        // Focusable and outside-touchable with a background drawable, so a tap outside or Back
        // closes the popup, and the dismiss listener then clears the dim set in setListener.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.clearDim(getActivity());
            }
        });
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.update();
        sharePopWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Shared by every share row; it only reports the outcome with a toast, and onError also logs
     * the throwable's message.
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
            ZLog.d("失败", t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");

        }
    };

    /**
     * 获取版本号
     */
    public String getVersion() {
        // Returns the app's versionName, or an empty string if the lookup throws for any reason,
        // such as the fragment no longer having an activity.
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
