package com.rallenor.hahaxiaoyuan.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.galsatra.framelib.utlis.HandlerUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IMKitUtils {

	/**
	 * 1 for a user id and 2 for a group id, as the providers and refershConversationList pass
	 * them.
	 */
	private int type;
	private String id;
	public final int getTag = 1;
	/**
	 * Overwrites both fields on each call, so they hold only the latest id requested.
	 */
	public void refreshInfo(int type, String id){
		this.type = type;
		this.id = id;
	}

	public static String getCurrentUserId(){
		if(RongIM.getInstance() != null){
			return RongIM.getInstance().getCurrentUserId();
		}
		else{
			return "";
		}
	}


    /**
     * Installs a user provider and a group provider that both capture this instance. Both return
     * null, so they only record ids through refreshInfo and give no profile back to the SDK.
     */
    public void setUserInfoProvider(){
		ZLog.d("融云", "用户i111d:" );
    	RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
        private String lastId;
                @Override
                public UserInfo getUserInfo(String userId) {
					ZLog.d("融云", "用户1dfeeid:" + userId);
                    // Every non-empty user id is recorded, repeats included.
                    if(!TextUtil.isEmpty(userId)){
						ZLog.d("融云", "用户eeid:" + userId);
						try{
							lastId = userId;
                            refreshInfo(1, userId);
						}
						catch (Exception e){
                            lastId = userId;
						}

                    }
                    return null;
                }
            }, true);

    	RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            private String lastId = "";
                @Override
                public Group getGroupInfo(String groupId) {
                    if(!TextUtil.isEmpty(groupId)){
                    	// Skips only an immediate repeat: g1, g1 records once, but g1, g2, g1
                    	// records three times, because only the last id is kept.
                    	if(TextUtil.isEmpty(lastId) || !lastId.equals(groupId)){
							ZLog.d("融云", "群组id:" + groupId);
							try{
								lastId = groupId;
                                refreshInfo(2, groupId);
							}
							catch (Exception e){
                                lastId = groupId;
							}
						}
                    }
                    return null;
                }
            }, true);
    }

	/**
	 * Null is ignored; a non-null value goes to the SDK cache refresh.
	 */
	public static void refreshUserInfoCache(UserInfo userInfo){
		if(userInfo != null){
			RongIM.getInstance().refreshUserInfoCache(userInfo);
			ZLog.d("融云", "刷新用户:" + userInfo.getUserId());
		}
	}

	public static void refreshGroupInfoCache(Group group){
		if(group != null){
			RongIM.getInstance().refreshGroupInfoCache(group);
			ZLog.d("融云", "刷新群组:" + group.getId());
		}

	}

	/**
	 * Only the main process, whose name equals the package name, connects. In any other process
	 * the call returns and no event is sent.
	 */
	public static void connect(Context context, final String token){
		if(!context.getApplicationInfo().packageName.equals(QXApp.getCurProcessName(context))){
			return;
		}
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				ZLog.d("onTokenIncorrect", "融云登录失败 token失效");
				// Event 1019 carries no payload; IMKitProxyActivity treats it as a cue to fetch a
				// new token.
				QXApp.getAppSelf().getEventDispatcher().
						sendMessage(QXApp.getAppSelf().getEventDispatcher().obtainMessage(1019));
			}

			@Override
			public void onSuccess(final String userid) {
				ZLog.d("onSuccess", "融云登录成功 userId:" + userid);

				QXApp.getAppSelf().getEventDispatcher().
						sendMessage(QXApp.getAppSelf().getEventDispatcher().obtainMessage(1020));

				if(RongIM.getInstance() != null){
				}

				// The log record is written 50 ms later on the handler that HandlerUtils returns
				// for "rongyun", after event 1020 has already been sent.
				HandlerUtils.getHandler("rongyun").postDelayed(new Runnable() {
					@Override
					public void run() {
						StringBuffer out = new StringBuffer("融云连接成功:\n");
						out.append("时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						out.append("\n");
						out.append("用户Id:" + userid);
						out.append("\n");
						out.append("================================================");
						out.append("\n");
						ZLog.f(out.toString(), "rongyun.txt", true);
					}
				}, 50);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				ZLog.d("onError", "融云登录失败 错误码：" + errorCode);
				// The ErrorCode travels in msg.obj under code 1018; the listener casts it back to
				// read its value and message.
				Message msg = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
				msg.what = 1018;
				msg.obj = errorCode;
				QXApp.getAppSelf().getEventDispatcher().sendMessage(msg);
			}
		});
	}

	/**
	 * conversationType becomes a path segment that IMKitProxyActivity upper-cases into the enum,
	 * so "group" opens a group chat just as "private" opens a private one.
	 */
	public static void startPrivateChat(Context context, String targetUserId, String title, String conversationType) {

		// A null context or an empty target id throws IllegalArgumentException; an absent
		// RongContext throws ExceptionInInitializerError.
		if (context == null || TextUtils.isEmpty(targetUserId)) {
			throw new IllegalArgumentException();
		}

		if (RongContext.getInstance() == null) {
			throw new ExceptionInInitializerError("RongCloud SDK not init");
		}

		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(conversationType)
				.appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title)
				.build();

		Intent intent = new Intent();

		// NEW_TASK lets this start from a non-Activity context such as the application. setClass
		// makes the intent explicit, so the URI only carries data.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		intent.setClass(context, IMKitProxyActivity.class);

		context.startActivity(intent);
	}

	public static void logout(){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().logout();
		}
	}

	/**
	 * Returns DISCONNECTED when there is no SDK instance, so callers treat that case as needing a
	 * connect.
	 */
	public static RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus(){
		if(RongIM.getInstance() != null){
			return RongIM.getInstance().getCurrentConnectionStatus();
		}
		else{
			 return RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
		}
	}


			/**
			 * Only DISCUSSION and PRIVATE conversations are covered here and in getUnreadCount;
			 * group unread counts are not included.
			 */
			public static void setOnReceiveUnreadCountChangedListener(RongIM.OnReceiveUnreadCountChangedListener listener){
				if(RongIM.getInstance() != null){
					RongIM.getInstance().setOnReceiveUnreadCountChangedListener(listener, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.PRIVATE);
				}
			}

			public static int getUnreadCount(){
				if(RongIM.getInstance() != null){
					return RongIM.getInstance().getUnreadCount(Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.PRIVATE);
				}
				else{
					return 0;
				}
			}

	/**
	 * The listener goes through the static RongIM setter, and only once an instance exists.
	 */
	public static void setOnConnectionStatusListener(RongIMClient.ConnectionStatusListener listener){
			if(RongIM.getInstance() != null){
				RongIM.getInstance();
				RongIM.setConnectionStatusListener(listener);
			}
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener){
			if(RongIM.getInstance() != null){
				RongIM.getInstance();
				RongIM.setOnReceiveMessageListener(listener);
			}
		}


	public static void setConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId, Conversation.ConversationNotificationStatus conversationNotificationStatus, RongIMClient.ResultCallback resultCallback){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, conversationNotificationStatus, resultCallback);
		}
	}

	public static void getConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback resultCallback){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().getConversationNotificationStatus(conversationType, targetId, resultCallback);
		}
	}


	public static void setConversationToTop(Conversation.ConversationType conversationType, String targetId, boolean isTop, RongIMClient.ResultCallback resultCallback){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, resultCallback);
		}
	}

	/**
	 * Hands the whole Conversation from getConversation to resultCallback.
	 */
	public static void getConversationToTop(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback resultCallback){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().getConversation(conversationType, targetId, resultCallback);
		}
	}

	public static void delMessage(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback resultCallback){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().deleteMessages(conversationType, targetId, resultCallback);
		}
	}

	public static void removeConversation(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback callback){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().removeConversation(conversationType, targetId, callback);
		}
	}

	/**
	 * Walks the SDK conversation list, recording each private target as type 1 and each group as
	 * type 2. Other types, a null list and errors are ignored, and after the loop type and id hold
	 * the last private or group entry.
	 */
	public void refershConversationList(){
		if(RongIM.getInstance() != null){
			RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
				@Override
				public void onSuccess(List<Conversation> conversations) {
					if(conversations != null){
						for(Conversation conversation: conversations){
							String targetId = conversation.getTargetId();
							String senderUserId = conversation.getSenderUserId();

							ZLog.d("title:" + conversation.getConversationTitle() + " targetId:" + targetId + " senderUserId:" + senderUserId);
							if(conversation.getConversationType() == Conversation.ConversationType.PRIVATE){
								refreshInfo(1, targetId);
							}
							else if(conversation.getConversationType() == Conversation.ConversationType.GROUP){
								refreshInfo(2, targetId);
							}
						}
					}
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {}
			});
		}
	}
}
