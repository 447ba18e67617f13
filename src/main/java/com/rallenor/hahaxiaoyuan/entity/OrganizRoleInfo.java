/*
 * Holds one role record of an organization. It can be built from JSON by parse, directly from a
 * name and rmd pair, or from a Parcel. The Parcel constructor and writeToParcel move name, rmd,
 * type, label_id and id in that order. isDel is not parceled and comes back false.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OrganizRoleInfo implements Parcelable {
    /**
     * UI deletion flag; parse never touches it.
     */
    public boolean isDel=false;
    public OrganizRoleInfo() {
    }

    protected OrganizRoleInfo(Parcel in) {
        name = in.readString();
        rmd = in.readInt();
        type = in.readInt();
        label_id = in.readString();
        id = in.readString();
    }

    public static final Creator<OrganizRoleInfo> CREATOR = new Creator<OrganizRoleInfo>() {
        @Override
        public OrganizRoleInfo createFromParcel(Parcel in) {
            return new OrganizRoleInfo(in);
        }

        @Override
        public OrganizRoleInfo[] newArray(int size) {
            return new OrganizRoleInfo[size];
        }
    };

    public String name;
    public int rmd;
    public int type;
    public String label_id;
    public String id;

    /**
     * Sets only name and rmd; type stays 0, and label_id and id stay null until parse or a Parcel
     * fills them.
     */
    public OrganizRoleInfo(String name, int rmd) {
        this.name = name;
        this.rmd = rmd;
    }

    /**
     * Overwrites all five data fields, using "" or 0 for missing keys; a null object leaves them
     * as they were.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            name = jsonObject.optString("name", "");
            rmd = jsonObject.optInt("rmd", 0);
            type = jsonObject.optInt("type", 0);
            label_id = jsonObject.optString("label_id", "");
            id = jsonObject.optString("id", "");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(rmd);
        parcel.writeInt(type);
        parcel.writeString(label_id);
        parcel.writeString(id);
    }
}
