/*
 * Hosts an IMKit conversation screen whose target id, conversation type and title come from the
 * launching intent's data URI. onCreate sets up the title bar and status bar, reads those values
 * and registers a portrait-click listener that opens the right profile screen. The top-right icon,
 * with repeated taps throttled, opens group info or a room-creation screen depending on the type.
 * The back icon hides the keyboard and closes the screen. As a LocationProvider it also launches
 * the map-based location picker for IMKit. The most recently created instance is published through
 * the static instance field.
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.ChatInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateRoomFriendsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainMineActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ConversationActivity extends BaseActivity implements RongIM.LocationProvider {
    @BindView(R.id.img_title_back)
    ImageView imgTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    private static final String TAG = "ConversationActivity";
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    /**
     * Static reference to the latest created screen, assigned in onCreate.
     */
    public static ConversationActivity instance;
    private String mTargetIds;
    private static final int REQUEST_CODE_GROUP = 601;
    /**
     * Kept so onDestroy can release ImmersionBar state for this activity.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_conversation);
        // Assigned before the intent check, so it is set even when onCreate returns early.
        instance = this;
        ButterKnife.bind(this);
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        LollipopUtils.setStatusbarHeight(this, reTitle);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));

        final Intent intent = getIntent();
        // Without a data URI the method stops here: target id and type stay null, and no listeners
        // or immersion bar are set up.
        if (intent == null || intent.getData() == null) {
            return;
        }

        IMKitUtils iMKitUtils = new IMKitUtils();
        // The user info provider is registered before the conversation values are read, on every
        // creation that has a data URI.
        iMKitUtils.setUserInfoProvider();


        mTargetId = intent.getData().getQueryParameter("targetId");
        // The last path segment names the type, e.g. "…/conversation/group?targetId=…" gives
        // "GROUP" and ConversationType.GROUP. Locale.US keeps letters such as "i" from changing
        // under locales like Turkish, and valueOf throws on a segment that matches no type.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        String title = intent.getData().getQueryParameter("title");
        tvTitle.setText(title);
        Log.e(TAG, "mTargetId:" + mTargetId + "  mConversationType:" + mConversationType + " title:" + title);
        // The icon shown in the title bar follows the conversation type and decides which screen
        // the icon's click opens.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            img.setImageResource(R.mipmap.icon_chat_click);
        } else {
            img.setImageResource(R.mipmap.qun_icon);
        }
        setListenter();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(reTitle)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .keyboardEnable(true)
                .init();

        // Registered for this conversation type only; the callback just logs the new count.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int i) {
                ZLog.d("看到的", "江苏省" + i);
            }
        }, mConversationType);
    }

    /**
     * 设置会话界面和聊天详情头像点击事件的监听器
     */
    private void setListenter() {
        // Own portrait opens MainMineActivity with dyn_auther_id, any other opens
        // FriendInfoActivity with fuser_id. Returning false leaves the event unconsumed so IMKit's
        // own handling still runs.
        RongIM.ConversationBehaviorListener conversationBehaviorListener = new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                               UserInfo userInfo) {
                //点击的是自己的头像
                if (UserInfoManager.getInstance().getUserInfo().user_id.equals(userInfo.getUserId())) {
                    startActivity(new Intent(ConversationActivity.this, MainMineActivity.class).putExtra("dyn_auther_id", userInfo.getUserId()));
                } else {
                    //查看其他人
                    Intent intent = new Intent(ConversationActivity.this, FriendInfoActivity.class);
                    intent.putExtra("fuser_id", userInfo.getUserId());
                    startActivity(intent);
                }

                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                                   UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        };

        // The setter is static, so this listener applies app-wide until another screen replaces
        // it.
        RongIM.setConversationBehaviorListener(conversationBehaviorListener);

        // throttleFirst passes the first click and drops any further ones for 2 seconds, so a
        // double tap opens one screen. mConversationType is read at click time.
        RxView.clicks(img).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {

            if (mConversationType == Conversation.ConversationType.GROUP) {
                Intent intent = new Intent(this, ChatInfoActivity.class);
                intent.putExtra("room_id", mTargetId);
                startActivity(intent);
            } else {
                Intent intent2 = new Intent(this, CreateRoomFriendsActivity.class);
                intent2.putExtra("TargetId", mTargetId);
                startActivity(intent2);
            }
        });
    }

    /**
     * 收到消息时获取当前会话数据
     */
    private void setIMKitListener() {
        // On each received message it fetches the current conversation, and returning false leaves
        // the message to other receive handling.
        IMKitUtils.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                MessageContent content = message.getContent();

                getRongClodData();

                return false;

            }
        });
    }

    private void getRongClodData() {
        // Asynchronous lookup; a success result is serialized with Gson for the log, and errors
        // are ignored.
        RongIMClient.getInstance().getConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {

                Gson gson = new Gson();
                String s = gson.toJson(conversation);
                ZLog.d("eehh", s);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {


            }
        });
    }

    /**
     * Sends with empty push text and push data; each callback of both callback objects only logs
     * the message or error code.
     */
    private void sendMessage(MessageContent message) {
        String pushText = "";
        String appData = "";
        RongIM.getInstance().sendMessage(mConversationType, mTargetId, message, pushText, appData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("onAttached", "SendImageMessageCallback:" + message.toString());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("onError", "SendImageMessageCallback:" + message.toString() + " error:" + errorCode);
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("onSuccess", "SendImageMessageCallback:" + message.toString());
            }

            @Override
            public void onProgress(Message message, int i) {
                Log.e("onProgress", "SendImageMessageCallback:" + message.toString() + " i:" + i);
            }
        }, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                Log.e("onSuccess", "ResultCallback:" + message.toString());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("onError", "ResultCallback: error:" + errorCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        Intent intent = new Intent(context, AMapLocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick({R.id.img_title_back, R.id.tv_title})
    public void onViewClicked(View view) {
        // The back icon hides the keyboard and finishes; a title tap does nothing.
        switch (view.getId()) {
            case R.id.img_title_back:
                hideKeyboard();
                break;
            case R.id.tv_title:
                break;
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The token from any attached view of this window is enough to close the soft
            // keyboard.
            imm.hideSoftInputFromWindow(imgTitleBack.getWindowToken(), 0);
        }
        // Closing the screen is part of this method, so every caller also finishes the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Releases the ImmersionBar state created in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
