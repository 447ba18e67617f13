/*
 * Member entry with a user id, a name and a selection flag. parse fills it from JSON, and as a
 * Parcelable it is passed between Android components.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MeberAllInfo implements Parcelable {
    public String user_id;
    public String realname;
    /**
     * Not read by parse; it starts false and is set by the caller.
     */
    public boolean isSelect;

    public MeberAllInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every value.
     */
    protected MeberAllInfo(Parcel in) {
        user_id = in.readString();
        realname = in.readString();
        // The boolean is stored as one byte: 1 for true, 0 for false.
        isSelect = in.readByte() != 0;
    }

    public static final Creator<MeberAllInfo> CREATOR = new Creator<MeberAllInfo>() {
        @Override
        public MeberAllInfo createFromParcel(Parcel in) {
            return new MeberAllInfo(in);
        }

        @Override
        public MeberAllInfo[] newArray(int size) {
            return new MeberAllInfo[size];
        }
    };

    public void parse(JSONObject json) {
        if (json != null) {
            user_id = json.optString("user_id");
            realname = json.optString("realname");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(realname);
        // Must match the readByte in the parcel constructor.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
