// Stand-in for RongCloud IM (io.rong.*), which no registry serves.
// The IM service is kept in this process: sent messages are stored here (encoded by their own
// encode() and rebuilt by their byte[] constructor), and each user sees the private conversations
// they are in and every group conversation (the stand-in knows no group members; the app's server
// does). connect() takes the user id from the token, which the backend issues as
// "<user_id>:<anything>". sendAs() lets another user (a person or a test) send to the one connected.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_UNAVAILABLE(30002, "not connected"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_MSG_NOT_REGISTERED(30009, "message type not registered");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onError(Integer messageId, ErrorCode errorCode);

        public abstract void onSuccess(Integer messageId);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }

    /** Hears every message stored for the connected user (the chat screen uses it). */
    public interface StoreListener {
        void onStored(Message message);
    }

    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String from;
        String to;
        String objectName;
        byte[] body;
        long time;
        final Set<String> deletedFor = new HashSet<>();
        final Set<String> readBy = new HashSet<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final List<Record> RECORDS = new ArrayList<>();
    private static final Map<String, Conversation.ConversationNotificationStatus> STATUS = new HashMap<>();
    private static final Set<String> TOP = new HashSet<>();
    /** Per user and conversation: the last message id that removeConversation hid. */
    private static final Map<String, Long> REMOVED_AT = new HashMap<>();
    private static int nextId = 1;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ContactNotificationMessage.class);
    }

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private final List<StoreListener> storeListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Registers a message class by its @MessageTag name; the last class for a name wins. */
    public static synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    public void connect(String token, final ConnectCallback callback) {
        // The user id is the text before the first colon, and no server checks it: "42:abc"
        // connects as "42", while "abc" or ":abc" gets onTokenIncorrect. The SDK instead hands the
        // token to RongCloud's servers.
        final int colon = token == null ? -1 : token.indexOf(':');
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (colon <= 0) {
                    setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                currentUserId = token.substring(0, colon);
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(currentUserId);
                }
            }
        });
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.statusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    public void addStoreListener(StoreListener listener) {
        storeListeners.add(listener);
    }

    public void removeStoreListener(StoreListener listener) {
        storeListeners.remove(listener);
    }

    // ---- the service side ----

    /** Another user sends a message; the connected user hears it if it is for them. */
    public static Message sendAs(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        return INSTANCE.store(fromUserId, type, targetId, content);
    }

    /** Sends as the connected user; null with the error reported when not connected or unregistered. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, ErrorCode[] error) {
        // Failures come back as a null return plus a code in error[0], so the caller's array needs
        // at least one slot. The SDK's sendMessage reports through SendMessageCallback instead.
        if (currentUserId == null) {
            error[0] = ErrorCode.RC_NET_UNAVAILABLE;
            return null;
        }
        if (type == null || targetId == null || targetId.isEmpty() || content == null) {
            error[0] = ErrorCode.PARAMETER_ERROR;
            return null;
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null || TYPES.get(tag.value()) == null) {
            error[0] = ErrorCode.RC_MSG_NOT_REGISTERED;
            return null;
        }
        return store(currentUserId, type, targetId, content);
    }

    private Message store(String from, Conversation.ConversationType type, String to, MessageContent content) {
        final Record r = new Record();
        synchronized (RongIMClient.class) {
            r.id = nextId++;
            r.type = type;
            r.from = from;
            r.to = to;
            r.objectName = content.getClass().getAnnotation(MessageTag.class).value();
            r.body = content.encode();
            r.time = System.currentTimeMillis();
            r.readBy.add(from);
            RECORDS.add(r);
        }
        final String me = currentUserId;
        if (me != null && sees(r, me)) {
            final Message forMe = toMessage(r, me);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (StoreListener l : storeListeners) {
                        l.onStored(forMe);
                    }
                    if (!me.equals(r.from) && receiveListener != null) {
                        // Each message is delivered on its own, so left is always 0 here. The SDK
                        // can pass a count of messages still to come when it delivers a batch.
                        receiveListener.onReceived(forMe, 0);
                    }
                }
            });
        }
        return toMessage(r, from);
    }

    private static boolean sees(Record r, String user) {
        if (r.deletedFor.contains(user)) {
            return false;
        }
        return r.type == Conversation.ConversationType.GROUP || user.equals(r.from) || user.equals(r.to);
    }

    /** The conversation's target as seen by user: the other person, or the group. */
    private static String targetFor(Record r, String user) {
        if (r.type == Conversation.ConversationType.GROUP || !user.equals(r.to)) {
            return r.to;
        }
        return r.from;
    }

    private static String key(String user, Conversation.ConversationType type, String target) {
        return user + "|" + type + "|" + target;
    }

    private static MessageContent decode(Record r) {
        Class<? extends MessageContent> type = TYPES.get(r.objectName);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) r.body);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Message toMessage(Record r, String user) {
        return new Message(r.id, r.type, targetFor(r, user), r.from,
                user.equals(r.from) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE,
                r.objectName, decode(r), r.time);
    }

    /** Messages of one conversation for the connected user, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        if (currentUserId == null) {
            return out;
        }
        for (Record r : RECORDS) {
            if (r.type == type && sees(r, currentUserId) && targetFor(r, currentUserId).equals(targetId)) {
                out.add(toMessage(r, currentUserId));
            }
        }
        return out;
    }

    /** Marks every message of the conversation read by the connected user. */
    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null) {
            return;
        }
        for (Record r : RECORDS) {
            if (r.type == type && sees(r, currentUserId) && targetFor(r, currentUserId).equals(targetId)) {
                r.readBy.add(currentUserId);
            }
        }
    }

    private synchronized Map<String, Conversation> conversations() {
        Map<String, Conversation> out = new LinkedHashMap<>();
        if (currentUserId == null) {
            return out;
        }
        for (Record r : RECORDS) {
            if (!sees(r, currentUserId)) {
                continue;
            }
            String target = targetFor(r, currentUserId);
            String k = key(currentUserId, r.type, target);
            Long removed = REMOVED_AT.get(k);
            if (removed != null && r.id <= removed) {
                continue;
            }
            Conversation c = out.get(k);
            if (c == null) {
                c = new Conversation(r.type, target);
                c.setTop(TOP.contains(k));
                Conversation.ConversationNotificationStatus s = STATUS.get(k);
                if (s != null) {
                    c.setNotificationStatus(s);
                }
                out.put(k, c);
            }
            c.setSenderUserId(r.from);
            c.setObjectName(r.objectName);
            c.setSentTime(r.time);
            if (!r.readBy.contains(currentUserId)) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        return out;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        // Conversations keep the order in which their first visible message was stored, oldest
        // first, with top ones moved ahead. The SDK's list is ordered by latest message time,
        // newest first.
        List<Conversation> list = new ArrayList<>(conversations().values());
        List<Conversation> sorted = new ArrayList<>();
        for (Conversation c : list) {
            if (c.isTop()) {
                sorted.add(c);
            }
        }
        for (Conversation c : list) {
            if (!c.isTop()) {
                sorted.add(c);
            }
        }
        if (callback != null) {
            callback.onSuccess(sorted);
        }
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c = currentUserId == null ? null : conversations().get(key(currentUserId, type, targetId));
        if (callback != null) {
            callback.onSuccess(c);
        }
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        int n = 0;
        for (Conversation c : conversations().values()) {
            if (wanted.contains(c.getConversationType())) {
                n += c.getUnreadMessageCount();
            }
        }
        return n;
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (currentUserId != null) {
                for (Record r : RECORDS) {
                    if (r.type == type && sees(r, currentUserId) && targetFor(r, currentUserId).equals(targetId)) {
                        r.deletedFor.add(currentUserId);
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(currentUserId != null);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (currentUserId != null) {
                for (Record r : RECORDS) {
                    for (int id : messageIds) {
                        if (r.id == id) {
                            r.deletedFor.add(currentUserId);
                        }
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(currentUserId != null);
        }
    }

    /** Hides the conversation from the list until a newer message comes; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (currentUserId != null) {
            synchronized (RongIMClient.class) {
                REMOVED_AT.put(key(currentUserId, type, targetId), (long) (nextId - 1));
            }
        }
        if (callback != null) {
            callback.onSuccess(currentUserId != null);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        STATUS.put(key(currentUserId, type, targetId), status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        Conversation.ConversationNotificationStatus s = STATUS.get(key(currentUserId, type, targetId));
        if (callback != null) {
            callback.onSuccess(s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
            return;
        }
        String k = key(currentUserId, type, targetId);
        if (isTop) {
            TOP.add(k);
        } else {
            TOP.remove(k);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }
}
