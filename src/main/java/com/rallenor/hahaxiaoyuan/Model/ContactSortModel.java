package com.rallenor.hahaxiaoyuan.Model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A contact in a letter-sorted list: code is the sort letter ("@" first, "#" last, see
 * PinyinComparator); check marks it picked.
 */
public class ContactSortModel implements Serializable {
    public String id;
    public String realname;
    public String username;
    public String user_face;
    public String code;
    public boolean check;

    /**
     * Fills the contact from one member object of a server list; a null object changes nothing.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            id = json.optString("id", "");
            realname = json.optString("realname", "");
            username = json.optString("username", "");
            user_face = json.optString("user_face", "");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
