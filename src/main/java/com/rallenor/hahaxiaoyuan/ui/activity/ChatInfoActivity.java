/*
 * Shows a group chat's info screen: a grid of members, the member count, the room name, a
 * do-not-disturb switch and, when the list response's is_main is 1, a leave button plus a trailing
 * grid cell that opens the delete-member screen. onCreate reads room_id from the launching intent,
 * binds views, wires listeners and builds the two request objects. onResume then asks for the
 * member list each time the screen comes forward. Both requests report back through
 * onRequestSuccess or onRequestFailed, told apart by their tag. The switch state is read from
 * RongIM at start and written back through setConverstionNotif whenever the user toggles it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.utlis.AndroidBug5497Workaround;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetGroupRoomUserListDao;
import com.rallenor.hahaxiaoyuan.Model.RemoveGroupRoomUserDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetGroupRoomUserInfo;
import com.rallenor.hahaxiaoyuan.imkit.ConversationActivity;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupRoomUserListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.ChatImgAdapter;
import com.rallenor.hahaxiaoyuan.ui.fragment.MessagesFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;

/**
 * 群聊信息
 */
public class ChatInfoActivity extends BaseActivity implements OnResponseCallback {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.gridview)
    RecyclerView gridview;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.frame_room_name)
    FrameLayout frameRoomName;
    @BindView(R.id.frame_room_num)
    FrameLayout frameRoomNum;
    @BindView(R.id.cb_not_notify)
    CheckBox cb_not_notify;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R.id.tv_set_friend)
    TextView tvSetFriend;
    @BindView(R.id.view)
    View view;
    /**
     * Read from the "room_id" intent extra; it keys every server request and RongIM call on this
     * screen, and is null if the extra is absent.
     */
    private String room_id;
    private GetGroupRoomUserListDao getGroupRoomUserListDao;
    private RemoveGroupRoomUserDao removeGroupRoomUserDao;
    //群员信息
    private GetGroupRoomUserListResponseJson getGroupRoomUserListResponseJson;
    /**
     * Each request carries one of these tags and gets it back in the callbacks. Being final ints
     * set to constants, they can serve as case labels in onRequestSuccess.
     */
    public final int getGroupRoomUserListTag = 1;
    public final int removeGroupRoomUserTag = 2;
    /**
     * A new adapter is made on every successful member-list load.
     */
    private ChatImgAdapter adapter;

    /**
     * ButterKnife.bind must run before setLisnter, which attaches listeners to bound views.
     * initDao must run before onResume, which sends a request through getGroupRoomUserListDao.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitity_chat_info);
        AndroidBug5497Workaround.assistActivity(this);//解决软键盘弹出ui被挤压的问题
        ButterKnife.bind(this);
        getIntentData();
        initTitle();
        initDao();
        setLisnter();

    }

    private void setLisnter() {
        // The query is asynchronous; the checkbox is set only when the result arrives.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, room_id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    cb_not_notify.setChecked(true);
                } else {//提示音
                    cb_not_notify.setChecked(false);
                }
            }

            // On error the checkbox keeps its layout default.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        gridview.addOnItemTouchListener(new OnRecyclerItemClickListener(gridview) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // An empty user_id marks the placeholder that setContent appends when is_main is
                // 1. The list passed on is the same infoList, so it includes that placeholder.
                if (TextUtil.isEmpty(adapter.getDatas().get(vh.getAdapterPosition()).user_id)) {//末尾的占位项，进入删除成员页
                    Intent intent = new Intent(ChatInfoActivity.this, DleteChatMemberActivity.class);
                    intent.putExtra("chatMember", getGroupRoomUserListResponseJson.infoList);
                    intent.putExtra("room_id", room_id);
                    startActivity(intent);
                } else {
                    // Tapping your own cell opens MainMineActivity with the id as "dyn_auther_id";
                    // any other member opens FriendInfoActivity with it as "fuser_id".
                    if (UserInfoManager.getInstance().getUserInfo().user_id.equals(adapter.getDatas().get(vh.getAdapterPosition()).user_id)) {//是本人的话
                        startActivity(new Intent(ChatInfoActivity.this, MainMineActivity.class).putExtra("dyn_auther_id", adapter.getDatas().get(vh.getAdapterPosition()).user_id));
                    } else {
                        Intent intent = new Intent(ChatInfoActivity.this, FriendInfoActivity.class);
                        intent.putExtra("fuser_id", adapter.getDatas().get(vh.getAdapterPosition()).user_id);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        // The checked state maps straight onto the status: checked gives DO_NOT_DISTURB, unchecked
        // gives NOTIFY.
        cb_not_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //屏蔽
                    setConverstionNotif(Conversation.ConversationType.GROUP, room_id, true);
                } else {
                    //开启
                    setConverstionNotif(Conversation.ConversationType.GROUP, room_id, false);

                }
            }
        });
    }

    private void getIntentData() {
        room_id = getIntent().getStringExtra("room_id");
    }

    private void initTitle() {
        setTitle("聊天信息");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * The loading dialog shown here is dismissed by the first callback, success or failure, of the
     * list request sent in onResume.
     */
    private void initDao() {
        showDialogLoading();
        getGroupRoomUserListDao = new GetGroupRoomUserListDao(this);
        removeGroupRoomUserDao = new RemoveGroupRoomUserDao(this);
    }

    /**
     * This runs on every resume, including the return from the delete-member screen, so the grid
     * reloads. Later reloads run without the loading dialog, since it is only shown in initDao.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGroupRoomUserListDao.sendRequest(this, getGroupRoomUserListTag, room_id);
    }

    public void showDeleteLinkDialog() {
        DeleteLinkDialog deleteLinkDialog = new DeleteLinkDialog(this, "确定要离开该群聊天组吗？", "确定");
        deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
            @Override
            public void photo() {

            }

            @Override
            public void picture() {
                // Asks the server to remove the current user from this room.
                removeGroupRoomUserDao.sendRequest(ChatInfoActivity.this, removeGroupRoomUserTag, room_id, UserInfoManager.getInstance().getUserInfo().user_id);

            }
        });
        deleteLinkDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getGroupRoomUserListTag:
                getGroupRoomUserListResponseJson = new GetGroupRoomUserListResponseJson();
                getGroupRoomUserListResponseJson.parse(result);
                setContent(getGroupRoomUserListResponseJson);
                break;
            case removeGroupRoomUserTag:
                // After leaving, any open conversation screen is closed and the messages list is
                // told to drop the chat. Then this screen finishes.
                if (ConversationActivity.instance != null) {
                    ConversationActivity.instance.finish();
                }
                MessagesFragment.instance.removeChat();
                finish();
                break;
        }
    }

    /**
     * A failure on either tag only shows the error text; the grid and switch stay as they were.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * A fresh layout manager and adapter each call replace the earlier grid rather than adding to
     * it. With 5 columns, 7 members plus the placeholder give 8 cells: a full row of 5 and a row
     * of 3.
     */
    private void setContent(GetGroupRoomUserListResponseJson getGroupRoomUserListResponseJson) {
        gridview.setLayoutManager((new GridLayoutManager(this, 5)));
        adapter = new ChatImgAdapter(this);
        gridview.setAdapter(adapter);
        if (getGroupRoomUserListResponseJson.is_main == 1) {
            GetGroupRoomUserInfo getGroupRoomUserInfo = new GetGroupRoomUserInfo();
            getGroupRoomUserInfo.setRealname("");
            getGroupRoomUserInfo.setUser_face("");
            getGroupRoomUserInfo.setUser_id("");
            getGroupRoomUserListResponseJson.infoList.add(getGroupRoomUserInfo);
            adapter.notifySetDatas(getGroupRoomUserListResponseJson.infoList);
            tvLogOut.setVisibility(View.VISIBLE);
        } else {
            adapter.notifySetDatas(getGroupRoomUserListResponseJson.infoList);
        }
        // The count comes from the server's count_user, not the list size, so the added
        // placeholder does not raise it.
        tvNum.setText(getGroupRoomUserListResponseJson.count_user + "人");
        tvRoomName.setText(getGroupRoomUserListResponseJson.room_name);
    }

    @OnClick({R.id.tv_log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_log_out:
                showDeleteLinkDialog();
                break;
        }
    }

    /**
     * Only calls super; this screen starts no activity for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Static, so it needs no instance of this screen. true maps to DO_NOT_DISTURB and false to
     * NOTIFY.
     */
    public static void setConverstionNotif(Conversation.ConversationType conversationType, String targetId, final boolean state) {

        Conversation.ConversationNotificationStatus cns;

        if (state)
            cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        else
            cns = Conversation.ConversationNotificationStatus.NOTIFY;


        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, cns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                // Both success branches are empty, so success gives no feedback.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure only a toast is shown; the checkbox is not set back.
                ToastUtils.getInstance().show("设置失败");
            }
        });
    }
}
