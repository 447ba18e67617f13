/*
 * Serializable summary of one message type. It holds the unread count and the latest message's id,
 * title, content, icon path and time, plus a notification status. There is no parsing: values go
 * in through the public fields or the matching setters. They come out through the getters, which
 * read and write the same fields directly.
 */
package com.rallenor.hahaxiaoyuan.entity;

import java.io.Serializable;

public class MessageGetInfo implements Serializable {
    public String msg_type;//	String	消息类型
    public int msg_unreadCount;  //int	未读消息条数
    public String msg_id;  //	String	最近一条是消息类型
    public String msg_name;  //String	最近一条是消息标题
    public String msg_last_content; //String	最近一条是消息内容
    public String msg_url; //String	最近一条是图标路径
    public String msg_time; //String	最近一条是时间
    /**
     * No parse method fills it; it is set only through setNotificationStatus or direct assignment,
     * and stays 0 otherwise.
     */
    public int notificationStatus; //int 消息提示状态
    /**
     * Plain accessors follow, each reading or assigning exactly one field with no checks, so null
     * and negative values are stored as given.
     */
    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public int getMsg_unreadCount() {
        return msg_unreadCount;
    }

    /**
     * A negative value is stored as is; nothing here keeps the count at zero or above.
     */
    public void setMsg_unreadCount(int msg_unreadCount) {
        this.msg_unreadCount = msg_unreadCount;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_name() {
        return msg_name;
    }

    public void setMsg_name(String msg_name) {
        this.msg_name = msg_name;
    }

    public String getMsg_last_content() {
        return msg_last_content;
    }

    public void setMsg_last_content(String msg_last_content) {
        this.msg_last_content = msg_last_content;
    }

    public String getMsg_url() {
        return msg_url;
    }

    public void setMsg_url(String msg_url) {
        this.msg_url = msg_url;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

}
