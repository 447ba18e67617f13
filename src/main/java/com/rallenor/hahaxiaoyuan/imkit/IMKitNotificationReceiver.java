/*
 * Handles Rong push notifications: arrivals are left to the SDK's default display, and a tap opens
 * MainActivity on selectPosition "1".
 */
package com.rallenor.hahaxiaoyuan.imkit;

import android.content.Context;
import android.content.Intent;

import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMKitNotificationReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {

        // Returning false keeps the SDK's default notification display.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        ZLog.d("IMKitNotificationReceiver", "点击了通知栏");
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("selectPosition", "1");
        // CLEAR_TOP reuses an existing MainActivity and closes screens above it; NEW_TASK is
        // required when starting from a receiver context.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        // Returning true marks the tap as handled, replacing the SDK's default action.
        return true;
    }
}
