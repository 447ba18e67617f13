/*
 * Hands out Handlers for the main looper and for named background threads. The shared main Handler
 * and the name-to-Handler map are static and created lazily under the class lock, so concurrent
 * first calls still produce one instance per key.
 */
package com.galsatra.framelib.utlis;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 主线程 Handler 和按名字创建的后台线程 Handler
 */
public class HandlerUtils {

    private static Handler mainZooerHandler;
    /**
     * Nothing removes entries, so each named thread and its Handler last as long as the process.
     */
    private static final Map<String, Handler> handlers = new HashMap<>();

    /**
     * 应用共用的主线程 Handler
     */
    public static synchronized Handler getMainZooerHandler() {
        if (mainZooerHandler == null) {
            mainZooerHandler = new Handler(Looper.getMainLooper());
        }
        return mainZooerHandler;
    }

    /**
     * 新的主线程 Handler，调用方自己管理其中的消息
     */
    public static Handler getMainHandler() {
        // A fresh instance on each call, so removeCallbacksAndMessages on it clears only this
        // caller's messages.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 名为 name 的后台线程上的 Handler，同名共用一个线程
     */
    public static synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            // The thread must be started before getLooper, which waits until the looper exists.
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }
}
