/*
 * Holds the update details parsed from the response content and can be passed between Android
 * components as a Parcelable. parseCustom fills ten public fields from contentJson. writeToParcel
 * and the Parcel constructor then copy those same ten values out and back in. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckVersionResponse extends BaseResponseJson implements Parcelable {

    public int type;
    public int version_code;
    public int update_type;
    public String down_url;
    public String title;
    public String desc;
    public String check_key;
    public String version_name;
    public long createtime;
    public String size;

    @Override
    protected void parseCustom(String jsonStr) {
        // Missing keys fall back to 0 for optInt and optLong and to an empty string for optString,
        // so an absent key never yields null here; a null contentJson leaves every string null and
        // every number 0.
        if (contentJson != null) {
            type = contentJson.optInt("type");
            version_code = contentJson.optInt("version_code");
            update_type = contentJson.optInt("update_type");
            down_url = contentJson.optString("down_url");
            title = contentJson.optString("title");
            desc = contentJson.optString("desc");
            check_key = contentJson.optString("check_key");
            version_name = contentJson.optString("version_name");
            createtime = contentJson.optLong("createtime");
            size = contentJson.optString("size");
        }
    }

    public CheckVersionResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. It differs
        // from the field declaration order, so a new field has to go at the same position in both
        // methods.
        dest.writeInt(this.type);
        dest.writeString(this.down_url);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.check_key);
        dest.writeInt(this.version_code);
        dest.writeString(this.version_name);
        dest.writeInt(this.update_type);
        dest.writeLong(this.createtime);
        dest.writeString(this.size);
    }

    protected CheckVersionResponse(Parcel in) {
        // Reads the values in the same sequence writeToParcel wrote them; any mismatch would shift
        // every later value into the wrong field.
        this.type = in.readInt();
        this.down_url = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.check_key = in.readString();
        this.version_code = in.readInt();
        this.version_name = in.readString();
        this.update_type = in.readInt();
        this.createtime = in.readLong();
        this.size = in.readString();
    }

    /**
     * Required by the Parcelable contract so Android can recreate this type, and arrays of it,
     * from a Parcel.
     */
    public static final Creator<CheckVersionResponse> CREATOR = new Creator<CheckVersionResponse>() {
        @Override
        public CheckVersionResponse createFromParcel(Parcel source) {
            return new CheckVersionResponse(source);
        }

        @Override
        public CheckVersionResponse[] newArray(int size) {
            return new CheckVersionResponse[size];
        }
    };
}
