/*
 * Carries the settings of a survey being created between Android components as a Parcelable: its
 * title, content, four int switches and the notice fields. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with the same types. CREATOR
 * calls that constructor when the system rebuilds the object.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResearchInfo implements Parcelable {

    public String title;
    public String content;
    /**
     * These defaults apply only to objects made with the no-argument constructor. A copy built
     * from a parcel takes whatever values were written.
     */
    public int is_discuss = 1;//是否允许讨论
    public int is_template = 0;// 是否保存模板
    public int is_mess = 0;// 是否通过站内消息通知
    public int is_anonymous = 0;// 是否匿名提交
    public String notice_type;//通知方式
    public String notice_people;//接收人或分组 jsonString

    public ResearchInfo() {
    }

    protected ResearchInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        is_discuss = in.readInt();
        is_template = in.readInt();
        is_mess = in.readInt();
        is_anonymous = in.readInt();
        notice_type = in.readString();
        notice_people = in.readString();
    }

    public static final Creator<ResearchInfo> CREATOR = new Creator<ResearchInfo>() {
        @Override
        public ResearchInfo createFromParcel(Parcel in) {
            return new ResearchInfo(in);
        }

        @Override
        public ResearchInfo[] newArray(int size) {
            return new ResearchInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(is_discuss);
        dest.writeInt(is_template);
        dest.writeInt(is_mess);
        dest.writeInt(is_anonymous);
        dest.writeString(notice_type);
        dest.writeString(notice_people);
    }
}
