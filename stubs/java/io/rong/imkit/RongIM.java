// Stand-in for RongCloud IM (io.rong.*), which no registry serves:
// the IM kit over RongIMClient: message cards (providers), user and group info, listeners, and
// opening the chat screen through "rong://<package>/conversation/<type>?targetId=..&title=..".
// Push: each message reaching the connected user is broadcast to the app's PushMessageReceiver.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static ConversationBehaviorListener behaviorListener;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> PROVIDERS = new HashMap<>();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private boolean cacheUsers;
    private boolean cacheGroups;
    /** The one unread-count listener in force; a new one replaces it. */
    private RongIMClient.StoreListener unreadListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Run once from the Application: sets up the kit and its push broadcasts. */
    public static void init(final Context context) {
        RongContext.init(context);
        // A new app process starts signed out, with none of an earlier process's listeners.
        RongIMClient client = RongIMClient.getInstance();
        client.logout();
        client.setConnectionStatusListener(null);
        client.setOnReceiveMessageListener(null);
        client.removeStoreListener(PUSH);
        client.addStoreListener(PUSH);
    }

    /** Broadcasts each message that reaches the connected user to the app's push receiver. */
    private static final RongIMClient.StoreListener PUSH = new RongIMClient.StoreListener() {
        @Override
        public void onStored(Message message) {
            if (message.getMessageDirection() != Message.MessageDirection.RECEIVE || RongContext.getInstance() == null) {
                return;
            }
            Context app = RongContext.getInstance();
            // The sender is named as the kit knows them (the app's cache or user-info provider).
            UserInfo sender = getInstance().getUserInfo(message.getSenderUserId());
            PushNotificationMessage push = new PushNotificationMessage(message.getConversationType().name(), message.getTargetId(),
                    message.getSenderUserId(), sender == null ? null : sender.getName(), summary(message.getContent()));
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app.getPackageName())
                    .putExtras(push.toBundle()));
        }
        };

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        }
        PROVIDERS.put(tag.messageContent(), provider);
    }

    @SuppressWarnings("unchecked")
    public static IContainerItemProvider.MessageProvider<MessageContent> getMessageTemplate(Class<?> type) {
        return (IContainerItemProvider.MessageProvider<MessageContent>) PROVIDERS.get(type);
    }

    /** A message's one-line text: its provider's summary, or the text of a text message. */
    public static String summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider<MessageContent> p = getMessageTemplate(content.getClass());
        if (p != null) {
            return String.valueOf(p.getContentSummary(content));
        }
        if (content instanceof io.rong.message.TextMessage) {
            return ((io.rong.message.TextMessage) content).getContent();
        }
        return "";
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        INSTANCE.cacheUsers = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        INSTANCE.cacheGroups = isCacheGroupInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
    }

    /** From the cache, else from the provider (kept when caching is on); null when unknown. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUsers) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    /** Tells the listener the unread count of the types now, and again on each new message. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                      final Conversation.ConversationType... types) {
        if (unreadListener != null) {
            RongIMClient.getInstance().removeStoreListener(unreadListener);
        }
        RongIMClient.getInstance().addStoreListener(unreadListener = new RongIMClient.StoreListener() {
            @Override
            public void onStored(Message message) {
                listener.onMessageIncreased(getUnreadCount(types));
            }
        });
        listener.onMessageIncreased(getUnreadCount(types));
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        return RongIMClient.getInstance().getUnreadCount(types);
    }

    public void getConversationList(RongIMClient.ResultCallback<java.util.List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(type, targetId, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    /**
     * pushContent and pushData are ignored here; in the RongCloud SDK they give the remote push
     * shown to a receiver who is offline, while this stub's push broadcast uses summary() of the
     * content instead.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        RongIMClient.ErrorCode[] error = new RongIMClient.ErrorCode[1];
        // The send is finished before this returns, so the callback runs on the caller's thread;
        // the RongCloud SDK sends over the network and calls back later.
        Message sent = RongIMClient.getInstance().sendMessage(type, targetId, content, error);
        if (callback == null) {
            return;
        }
        if (sent == null) {
            // The -1 stands in for the message id because no failed message is stored here; the
            // RongCloud SDK reports the id of the failed message it stored.
            callback.onError(-1, error[0]);
        } else {
            callback.onSuccess(sent.getMessageId());
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback,
                            RongIMClient.ResultCallback<Message> resultCallback) {
        RongIMClient.ErrorCode[] error = new RongIMClient.ErrorCode[1];
        Message sent = RongIMClient.getInstance().sendMessage(type, targetId, content, error);
        if (sent == null) {
            Message unsent = new Message(-1, type, targetId, getCurrentUserId(), Message.MessageDirection.SEND,
                    null, content, System.currentTimeMillis());
            if (callback != null) {
                callback.onError(unsent, error[0]);
            }
            if (resultCallback != null) {
                resultCallback.onError(error[0]);
            }
            return;
        }
        if (callback != null) {
            callback.onAttached(sent);
            // Progress jumps straight to 100 in one call with no upload in between, where the
            // RongCloud SDK reports upload progress in steps.
            callback.onProgress(sent, 100);
            callback.onSuccess(sent);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(sent);
        }
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }
}
