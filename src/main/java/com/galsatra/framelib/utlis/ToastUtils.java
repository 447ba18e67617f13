/*
 * Shows toasts through a lazily created singleton, using the application context from ZooerApp. It
 * remembers the last Toast and cancels it before showing the next.
 */
package com.galsatra.framelib.utlis;

import android.widget.Toast;

import com.galsatra.framelib.application.ZooerApp;

/**
 * 全局 Toast，后一条替换前一条
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;

    private ToastUtils() {
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void show(String msg, int duration) {
        // Null, empty and "null" messages are ignored.
        if (TextUtil.isEmpty(msg)) return;
        if (toast != null) {
            // Cancelling first stops toasts from queuing when they are shown in quick succession.
            toast.cancel();
        }
        toast = Toast.makeText(ZooerApp.getAppSelf(), msg, duration);
        toast.show();
    }
}
