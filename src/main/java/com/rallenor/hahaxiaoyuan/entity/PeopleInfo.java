/*
 * Carries a person's user id, portrait, real name and phone between screens as a Parcelable,
 * filled from JSON by parse or parse1. The Parcel constructor reads the four strings in the same
 * order writeToParcel writes them.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PeopleInfo implements Parcelable {
    public PeopleInfo() {
    }

    protected PeopleInfo(Parcel in) {
        user_id = in.readString();
        portrait = in.readString();
        realname = in.readString();
        tel = in.readString();
    }

    public static final Creator<PeopleInfo> CREATOR = new Creator<PeopleInfo>() {
        @Override
        public PeopleInfo createFromParcel(Parcel in) {
            return new PeopleInfo(in);
        }

        @Override
        public PeopleInfo[] newArray(int size) {
            return new PeopleInfo[size];
        }
    };

    public String user_id;
    public String portrait;
    public String realname;
    public String tel;

    /**
     * Sets all four fields, using "" for missing keys, and does nothing for null.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            user_id = jsonObject.optString("user_id", "");
            portrait = jsonObject.optString("portrait", "");
            realname = jsonObject.optString("realname", "");
            tel = jsonObject.optString("tel", "");
        }
    }

    /**
     * Reads the person's id from the key id instead of user_id and touches no other field.
     * Portrait, realname and tel keep whatever they held before.
     */
    public void parse1(JSONObject jsonObject) {
        if (jsonObject != null) {
            user_id = jsonObject.optString("id", "");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(portrait);
        parcel.writeString(realname);
        parcel.writeString(tel);
    }
}
