/*
 * Maps event codes to lists of listeners. The Handler on the main looper passes each message to
 * every listener registered for its what value, in registration order. Adding and removing
 * listeners are synchronized on this controller, while delivery reads the map without that lock
 * and iterates over a copy of the list.
 */
package com.galsatra.framelib.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galsatra.framelib.event.listener.UIEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 界面事件总线：按事件值（Message.what）登记监听者，经 {@link #getDispatcher()} 发出的消息在主线程
 * 交给该事件值的全部监听者
 */
public class EventController {

    private final ConcurrentHashMap<Integer, List<UIEventListener>> listeners = new ConcurrentHashMap<>();

    private final Handler dispatcher = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            List<UIEventListener> list = listeners.get(msg.what);
            if (list == null) return;
            // 监听者可能在回调里注销自己，遍历副本
            for (UIEventListener listener : new ArrayList<>(list)) {
                listener.handleUIEvent(msg);
            }
        }
    };

    public synchronized void addUIEventListener(int event, UIEventListener listener) {
        List<UIEventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // Registering the same listener twice for one event has no effect; listeners stay
        // referenced until they are removed.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeUIEventListener(int event, UIEventListener listener) {
        List<UIEventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public Handler getDispatcher() {
        return dispatcher;
    }
}
