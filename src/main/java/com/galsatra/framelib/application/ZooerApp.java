/*
 * Keeps the application instance in a static field set by the constructor and lazily creates a
 * single EventController, whose main-thread Handler getEventDispatcher exposes for posting UI
 * events. getAppSelf returns null until the platform constructs the application.
 */
package com.galsatra.framelib.application;

import android.app.Application;
import android.os.Handler;

import com.galsatra.framelib.event.EventController;

/**
 * 框架的 Application：保存应用实例，持有界面事件总线
 */
public class ZooerApp extends Application {

    private static ZooerApp appSelf;

    private EventController eventController;

    public ZooerApp() {
        // 构造时即保存，onCreate 之前（ContentProvider 初始化时）也能取到
        appSelf = this;
    }

    public static ZooerApp getAppSelf() {
        return appSelf;
    }

    public synchronized EventController getEventController() {
        if (eventController == null) {
            eventController = new EventController();
        }
        return eventController;
    }

    /**
     * 发送界面事件：obtainMessage / sendMessage / sendEmptyMessage(事件值)
     */
    public Handler getEventDispatcher() {
        return getEventController().getDispatcher();
    }
}
