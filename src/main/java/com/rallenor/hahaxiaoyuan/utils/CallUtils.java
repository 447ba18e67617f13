/*
 * Opens the dialer or the messaging app with the number already filled in. Neither method places a
 * call or sends a message itself; the user still confirms in the opened app.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打电话, 发短信
 */
public class CallUtils {

    /**
     * 打开拨号界面
     */
    public static void call(String tel, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开短信界面
     */
    public static void sendSMS(Context context, String tel) {
        // The smsto: scheme fills in the recipient and leaves the message body empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
