/*
 * Carries the title, content, comment, template and message flags and notice targets of a publish
 * request as a Parcelable. Its seven values are written and read in the same order. Unlike
 * PublishNoticeInfo it has no type field and keeps notice_type as a String.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishStatisticalInfo implements Parcelable {
    public PublishStatisticalInfo() {
    }

    /**
     * Reads title and content, then three ints, then the two notice strings, mirroring
     * writeToParcel exactly.
     */
    protected PublishStatisticalInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        is_discuss = in.readInt();
        is_template = in.readInt();
        is_mess = in.readInt();
        notice_type = in.readString();
        notice_people = in.readString();
    }

    public static final Creator<PublishStatisticalInfo> CREATOR = new Creator<PublishStatisticalInfo>() {
        @Override
        public PublishStatisticalInfo createFromParcel(Parcel in) {
            return new PublishStatisticalInfo(in);
        }

        @Override
        public PublishStatisticalInfo[] newArray(int size) {
            return new PublishStatisticalInfo[size];
        }
    };

    public String title;//标题（时间性问题）
    public String content;//内容
    public int is_discuss;//  是否评论（0：否1：是）
    public int is_template;// 是否保存模版(默认为0：不保存1：保存)
    public int is_mess;//   是否发送消息（默认为0：不发送1：发送）
    /**
     * Held as a string, so a value such as "1" passes through parceling as text.
     */
    public String notice_type;//(1-组织成员2-部门成员3-角色成员)
    public String notice_people;//(1-组织成员2-部门成员3-角色成员)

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
        dest.writeString(notice_type);
        dest.writeString(notice_people);

    }
}
