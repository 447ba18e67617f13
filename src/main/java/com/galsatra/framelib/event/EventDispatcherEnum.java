package com.galsatra.framelib.event;

/**
 * 事件分发值定义的基类，应用在子类里从 UI_EVENT_BEGIN 之后接着定义自己的事件值
 */
public class EventDispatcherEnum {

    // 框架保留的事件值从这里开始，应用事件在其后
    public static final int UI_EVENT_BEGIN = 1001;
}
