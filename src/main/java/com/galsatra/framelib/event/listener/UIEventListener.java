/*
 * A single callback, invoked on the main thread by EventController's handler for each event it is
 * registered for.
 */
package com.galsatra.framelib.event.listener;

import android.os.Message;

/**
 * 接收 {@link com.galsatra.framelib.event.EventController} 分发的界面事件（msg.what 为事件值）
 */
public interface UIEventListener {

    void handleUIEvent(Message msg);
}
