package com.rallenor.hahaxiaoyuan.imkit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.event.listener.UIEventListener;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.GetRongYunTokenDao;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetRongYunTokenResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.json.JSONException;

public class IMKitProxyActivity extends BaseActivity implements UIEventListener, OnResponseCallback {

    /**
     * Request tag passed to the DAO; the response callbacks receive it but do not branch on it.
     */
    private final int getTag = 1;
    private GetRongYunTokenDao dao = new GetRongYunTokenDao(this);
    private String mTargetId, title;
    private Conversation.ConversationType mConversationType;
    /**
     * Counts 1019 (token incorrect) events, starting at 0, and sets the retry limit in
     * handleUIEvent.
     */
    private int tokenIncoerect;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without a data URI there is nothing to open, so the activity closes at once.
        if (intent != null && intent.getData() != null) {
            IMKitUtils IMKitUtils = new IMKitUtils();
            IMKitUtils.setUserInfoProvider();
			ZLog.d("UI_EVENT_RONGYUN_ERROR", "错误码:有哈哈");
            // Registered before any connect or token request below, so their result events reach
            // handleUIEvent.
            initCallBack();
            mTargetId = intent.getData().getQueryParameter("targetId");
            // The last path segment names the type, e.g. .../conversation/private becomes PRIVATE.
            // Locale.US keeps the upper-casing independent of the device locale, and valueOf
            // throws IllegalArgumentException for a name with no matching enum constant.
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            title = intent.getData().getQueryParameter("title");
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
			showDialogLoading("正在连接...");
			// With no cached chat token, a token is fetched only when the app login token exists;
			// otherwise no request is sent.
			if(TextUtil.isEmpty(userInfo.rongytoken)){
				if(!TextUtil.isEmpty(UserInfoManager.getInstance().getToken())){
					dao.sendRequest(getTag);
				}
			}
			else {
                // Connects only when not already connected; getCurrentConnectionStatus reports
                // DISCONNECTED when the SDK has no instance, which also leads here.
                if(IMKitUtils.getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
                    IMKitUtils.connect(this, userInfo.rongytoken);
                }
				else{
					startChat();
				}
			}			
        } else {
            finish();
        }


    }

    /**
     * Group and private types each use their own SDK entry point; any other type opens nothing,
     * and the activity still finishes.
     */
    private void startChat() {
        if (mConversationType == Conversation.ConversationType.GROUP) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startGroupChat(IMKitProxyActivity.this, mTargetId, title);
            }
        } else if (mConversationType == Conversation.ConversationType.PRIVATE) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startConversation(IMKitProxyActivity.this, mConversationType, mTargetId, title);
            }
        }
        finish();
    }

    // 1018: connect error, 1019: token incorrect, 1020: connect success
    private void initCallBack() {
        IMKitUtils IMKitUtils = new IMKitUtils();
        IMKitUtils.setUserInfoProvider();
        QXApp.getAppSelf().getEventController().addUIEventListener(1018, this);
		QXApp.getAppSelf().getEventController().addUIEventListener(1019, this);
		QXApp.getAppSelf().getEventController().addUIEventListener(1020, this);
    }

    /**
     * Must mirror the three codes added in initCallBack, so the activity is not left registered
     * with the app event controller after it is destroyed.
     */
    private void removeCallBack() {
        QXApp.getAppSelf().getEventController().removeUIEventListener(1018, this);
		QXApp.getAppSelf().getEventController().removeUIEventListener(1019, this);
		QXApp.getAppSelf().getEventController().removeUIEventListener(1020, this);
    }

    @Override
    protected void onDestroy() {

        removeCallBack();
		dismissDialogLoading();
        super.onDestroy();
    }



    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);

        switch (msg.what) {
            case 1018: {
                RongIMClient.ErrorCode code = (RongIMClient.ErrorCode) msg.obj;
                ToastUtils.getInstance().show("错误码:" + code.getValue());
                ZLog.d("UI_EVENT_RONGYUN_ERROR", "错误码:" + code.getValue() + " msg:" + code.getMessage());
                finish();
            }
            break;

			case 1019:{
				// Retries the token fetch on the first five 1019 events (counts 0 to 4), and the
				// sixth closes the activity. The count rises after the check, so it also rises on
				// the closing event.
				if(tokenIncoerect >= 5){
					ToastUtils.getInstance().show("连接失败，请重新连接");
					finish();
				}
				else {
					dao.sendRequest(getTag);
				}

				tokenIncoerect ++;
			}
			break;

			case 1020:{
				startChat();
			}
			break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, int tag) throws JSONException {
		dismissDialogLoading();
        GetRongYunTokenResponseJson json = new GetRongYunTokenResponseJson();
        json.parse(msg);
        // Code 1 means success. The fresh token is stored through updateUserInfo so the next
        // onCreate finds it in UserInfoManager, and the connect that follows reports back through
        // events 1018 to 1020.
        if (json.code == 1) {
			if(TextUtil.isEmpty(json.rongy_token)){
				ToastUtils.getInstance().show("连接失败");
				finish();
			}
			else{
				UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
				userInfo.rongytoken = json.rongy_token;
				UserInfoManager.getInstance().updateUserInfo(userInfo);
                IMKitUtils.connect(IMKitProxyActivity.this, userInfo.rongytoken);
			}
        } else {
            ToastUtils.getInstance().show(json.msg);
			finish();
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
		dismissDialogLoading();
        ToastUtils.getInstance().show(msg);
    }
}
