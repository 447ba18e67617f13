/*
 * Defines the greenDAO entity stored in the CHAT_MESSAGE table. ChatMessageDao binds its getters
 * to statement slots and rebuilds it through the seven-argument constructor. The id stays null
 * until the row is inserted; the DAO then writes the generated row id back with setId. The two
 * long fields are primitives, so they are never null and their columns are declared NOT NULL.
 */
package com.rallenor.hahaxiaoyuan.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A recent chat kept on the phone: the conversation's target (msg_id), its title and avatar, its
 * type ("private", "group" or "other"), the time of its last message, and updateTime (1 marks a
 * row that is listed among the recent chats).
 */
@Entity
public class ChatMessage {
    /**
     * Boxed Long so that null means "not yet stored"; ChatMessageDao.hasKey tests exactly that.
     */
    @Id(autoincrement = true)
    private Long id;
    private String msg_id;
    private String msg_name;
    private String msg_url;
    private String msg_type;
    /**
     * Primitive, so an unset time is stored as 0 instead of NULL.
     */
    private long msg_time;
    private long updateTime;

    public ChatMessage() {
    }

    /**
     * The argument order matches the column order readEntity reads from the cursor (id at offset 0
     * through updateTime at 6), so reordering parameters would swap columns.
     */
    public ChatMessage(Long id, String msg_id, String msg_name, String msg_url, String msg_type,
            long msg_time, long updateTime) {
        this.id = id;
        this.msg_id = msg_id;
        this.msg_name = msg_name;
        this.msg_url = msg_url;
        this.msg_type = msg_type;
        this.msg_time = msg_time;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsg_id() {
        return this.msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_name() {
        return this.msg_name;
    }

    public void setMsg_name(String msg_name) {
        this.msg_name = msg_name;
    }

    public String getMsg_url() {
        return this.msg_url;
    }

    public void setMsg_url(String msg_url) {
        this.msg_url = msg_url;
    }

    public String getMsg_type() {
        return this.msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public long getMsg_time() {
        return this.msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
