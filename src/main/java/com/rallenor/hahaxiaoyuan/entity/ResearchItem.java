/*
 * Models one question being built for a survey: a title, a blank count kept as a string, and a
 * list of options, each with a name and an optional file. The item and its nested OptionInfo
 * travel between components as Parcelables. Conversion to JSON is split in two: toJsonObject
 * writes only title and num, while optionInfoListToJsonArray serialises the options separately.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchItem implements Parcelable {
    public String title;
    /**
     * Starts as "1" and is sent under the num key. It is kept as a String, so it is written to
     * JSON unchanged.
     */
    public String count = "1";//填空个数
    public List<OptionInfo> optionInfoList = new ArrayList<>();//选项 引用

    public ResearchItem() {
    }

    protected ResearchItem(Parcel in) {
        title = in.readString();
        count = in.readString();
        // Reads the options from the same position writeToParcel wrote them, using
        // OptionInfo.CREATOR to rebuild each entry.
        optionInfoList = in.createTypedArrayList(OptionInfo.CREATOR);
    }

    public static final Creator<ResearchItem> CREATOR = new Creator<ResearchItem>() {
        @Override
        public ResearchItem createFromParcel(Parcel in) {
            return new ResearchItem(in);
        }

        @Override
        public ResearchItem[] newArray(int size) {
            return new ResearchItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(count);
        dest.writeTypedList(optionInfoList);
    }


    //添加选项信息
    public void addOptionInfo() {
        // Appends a blank option whose name and fileInfo are null. Its JSON then has no title key,
        // because org.json drops a key that is put with null, and it has an empty image.
        optionInfoList.add(new OptionInfo());
    }

    //获取 JsonObject
    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("title", title);
            jo.put("num", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    //获取 optionInfoList Json 对象
    public JSONArray optionInfoListToJsonArray() {
        // Builds the array in list order, one object per option from OptionInfo.toJsonObject. An
        // empty list gives [].
        JSONArray ja = new JSONArray();
        for (int i = 0; i < optionInfoList.size(); i++) {
            JSONObject jo = optionInfoList.get(i).toJsonObject();
            ja.put(jo);
        }
        return ja;
    }

    static public class OptionInfo implements Parcelable {
        public String name;
        public FileInfo fileInfo;

        public OptionInfo() {
        }

        protected OptionInfo(Parcel in) {
            name = in.readString();
            // The class loader of FileInfo lets readParcelable find its CREATOR. A null written by
            // writeParcelable comes back as null.
            fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
        }

        public static final Creator<OptionInfo> CREATOR = new Creator<OptionInfo>() {
            @Override
            public OptionInfo createFromParcel(Parcel in) {
                return new OptionInfo(in);
            }

            @Override
            public OptionInfo[] newArray(int size) {
                return new OptionInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeParcelable(fileInfo, flags);
        }


        //获取 JsonObject
        public JSONObject toJsonObject() {
            JSONObject jo = new JSONObject();
            try {
                jo.put("title", name);
                // fileInfo may be null, and then an empty image string is written instead of
                // fileInfo.path.
                if (fileInfo != null)
                    jo.put("image", fileInfo.path);
                else
                    jo.put("image", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo;
        }
    }


}
