/*
 * Request body for handling a message; all fields are strings, so status goes as text, not a
 * number.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class MsgDoRequestJson extends NewBaseRequestJson {
    /**
     * "ss_jump":"群","user_id":"好友","message_id":群公告id","status":"1(1是同意0是拒绝)"}
     */
    public String user_id;
    public String message_id;
    public String status;
    public String token;
}
