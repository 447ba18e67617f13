/*
 * Holds a picture address with its pixel size, filled from JSON by parse, and is Parcelable so it
 * can be passed between screens. A missing width or height reads as 0, so a ratio such as width
 * divided by height needs a zero check.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 图片地址与宽高
 */
public class ImageBean implements Parcelable {
    public String url;
    public int width;
    public int height;

    public ImageBean() {
    }

    /**
     * Reads url, width and height in the order writeToParcel writes them. Any new field must be
     * added at the same position in both methods.
     */
    protected ImageBean(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * 解析数据
     */
    public void parse(JSONObject obj) {
        if (obj != null) {
            this.url = obj.optString("url", "");
            this.width = obj.optInt("width", 0);
            this.height = obj.optInt("height", 0);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
