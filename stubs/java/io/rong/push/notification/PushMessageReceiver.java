// Stand-in for RongCloud IM (io.rong.*), which no registry serves:
// the app's receiver for push events. RongIM broadcasts ACTION_ARRIVED to the app for each
// message that reaches the connected user; when the receiver does not handle it (false), a
// notification is posted whose tap broadcasts ACTION_CLICKED. Declare the receiver in the
// manifest with both actions.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        PushNotificationMessage message = PushNotificationMessage.from(intent.getExtras());
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                notify(context, intent, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            // The return value is ignored here; in RongCloud, returning false lets the kit open
            // the conversation itself, which this stub never does.
            onNotificationMessageClicked(context, message);
        }
    }

    /**
     * Posts its own plain notification rather than the kit's: one per target id, so a newer
     * message replaces the older one.
     */
    private void notify(Context context, Intent arrived, PushNotificationMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent click = new Intent(ACTION_CLICKED).setPackage(context.getPackageName()).putExtras(message.toBundle());
        PendingIntent pi = PendingIntent.getBroadcast(context, message.hashCode(), click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("rong_push", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "rong_push");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat)
                .setContentTitle(message.getSenderName() != null ? message.getSenderName() : message.getSenderId())
                .setContentText(message.getPushContent())
                .setContentIntent(pi)
                .setAutoCancel(true);
        nm.notify(message.getTargetId() == null ? 0 : message.getTargetId().hashCode(), builder.build());
    }
}
