// Stand-in for RongCloud IM (io.rong.*), which no registry serves:
// what a push notification carries.
package io.rong.push.notification;

import android.os.Bundle;

public class PushNotificationMessage {
    private final String conversationType;
    private final String targetId;
    private final String senderId;
    private final String senderName;
    private final String pushContent;

    public PushNotificationMessage(String conversationType, String targetId, String senderId, String senderName, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.pushContent = pushContent;
    }

    static PushNotificationMessage from(Bundle extras) {
        return new PushNotificationMessage(extras.getString("conversationType"), extras.getString("targetId"),
                extras.getString("senderId"), extras.getString("senderName"), extras.getString("pushContent"));
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("conversationType", conversationType);
        b.putString("targetId", targetId);
        b.putString("senderId", senderId);
        b.putString("senderName", senderName);
        b.putString("pushContent", pushContent);
        return b;
    }

    /**
     * Gives the type as a plain string; RongCloud's class returns a
     * RongPushClient.ConversationType value.
     */
    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
