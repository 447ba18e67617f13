/*
 * Holds one friend record that parse reads from JSON and that Android components pass to each
 * other as a Parcelable. parse fills every field except isCheck. The Parcel constructor and
 * writeToParcel move all twelve fields, isCheck included as one byte, and both must use the same
 * fixed order. CREATOR rebuilds instances through that constructor.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FriendInfo implements Parcelable {
    public String user_id;// 要添加的好友用户ID
    public String portrait;// 好友头像
    public String id;// 申请好友表主键
    public String friend_id;// 用户ID
    public int status;
    public long createtime;// 时间戳
    public String realname;// 要添加的好友用户名
    public String username;// 好友昵称
    public String school;// 用户学校
    public int is_group;
    public String user_code;
    /**
     * isCheck has no JSON key, so parse never sets it and it stays false until other code sets it.
     * It still survives a parcel round trip.
     */
    public boolean isCheck;

    public void parse(JSONObject jsonobject) {
        // A null object leaves every field as it was, so a new instance keeps null strings and
        // zero numbers.
        if (jsonobject != null) {
            user_id = jsonobject.optString("user_id", "");
            portrait = jsonobject.optString("portrait", "");
            id = jsonobject.optString("id", "");
            friend_id = jsonobject.optString("friend_id", "");
            status = jsonobject.optInt("status", 0);
            createtime = jsonobject.optLong("createtime", 0L);
            realname = jsonobject.optString("realname", "");
            username = jsonobject.optString("username", "");
            school = jsonobject.optString("school", "");
            is_group = jsonobject.optInt("is_group", 0);
            // With no fallback given, optString still returns an empty string for a missing key,
            // the same as the fields above.
            user_code = jsonobject.optString("user_code");
        }
    }

    public FriendInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or reordering a field
     * in only one of the two methods shifts every later value.
     */
    protected FriendInfo(Parcel in) {
        user_id = in.readString();
        portrait = in.readString();
        id = in.readString();
        friend_id = in.readString();
        status = in.readInt();
        createtime = in.readLong();
        realname = in.readString();
        username = in.readString();
        school = in.readString();
        is_group = in.readInt();
        user_code = in.readString();
        // Any non-zero byte reads back as true.
        isCheck = in.readByte() != 0;
    }

    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(portrait);
        parcel.writeString(id);
        parcel.writeString(friend_id);
        parcel.writeInt(status);
        parcel.writeLong(createtime);
        parcel.writeString(realname);
        parcel.writeString(username);
        parcel.writeString(school);
        parcel.writeInt(is_group);
        parcel.writeString(user_code);
        parcel.writeByte((byte) (isCheck ? 1 : 0));
    }
}
