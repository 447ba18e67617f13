/*
 * Holds one question item, a title and an optional context, that can be parceled between screens
 * and turned into a JSON object by toJsonObj.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishStatisticalItemInfo implements Parcelable {

    public PublishStatisticalItemInfo() {
    }

    /**
     * Reads title then context, the order writeToParcel uses.
     */
    protected PublishStatisticalItemInfo(Parcel in) {
        title = in.readString();
        context = in.readString();
    }

    public static final Creator<PublishStatisticalItemInfo> CREATOR = new Creator<PublishStatisticalItemInfo>() {
        @Override
        public PublishStatisticalItemInfo createFromParcel(Parcel in) {
            return new PublishStatisticalItemInfo(in);
        }

        @Override
        public PublishStatisticalItemInfo[] newArray(int size) {
            return new PublishStatisticalItemInfo[size];
        }
    };

    public String title;
    public String context;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(context);
    }

    /**
     * Maps title to the key question and context to tips. tips is present even without context,
     * because a null or empty context becomes "". So an item with title "Age?" and no context
     * yields {"question":"Age?","tips":""}. A null title is passed to put, which on Android
     * removes the mapping, so question is then left out.
     */
    public JSONObject toJsonObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("question", title);
            if (TextUtils.isEmpty(context)) {
                jsonObject.put("tips", "");
            } else {
                jsonObject.put("tips", context);
            }
        } catch (JSONException e) {
            // A JSONException only prints its trace, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

}
