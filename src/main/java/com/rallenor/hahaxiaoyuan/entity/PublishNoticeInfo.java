/*
 * Carries the settings of a notice being published between screens as a Parcelable. The settings
 * are type, title, content, the comment, template and message flags, and the recipients. The eight
 * values are written and read back in the same order, with notice_type as an int placed just
 * before notice_people.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishNoticeInfo implements Parcelable {
    public PublishNoticeInfo() {
    }

    protected PublishNoticeInfo(Parcel in) {
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        is_discuss = in.readInt();
        is_template = in.readInt();
        is_mess = in.readInt();
        notice_type=in.readInt();
        notice_people = in.readString();
    }

    public static final Creator<PublishNoticeInfo> CREATOR = new Creator<PublishNoticeInfo>() {
        @Override
        public PublishNoticeInfo createFromParcel(Parcel in) {
            return new PublishNoticeInfo(in);
        }

        @Override
        public PublishNoticeInfo[] newArray(int size) {
            return new PublishNoticeInfo[size];
        }
    };

    /**
     * Per the comment, type here counts from 1, while PublishInformationInfo's type comment counts
     * from 0.
     */
    public int type;//通知类型(1社会公告 2活动通知 3招聘通知 4兼职通知)
    public String title;//标题（时间性问题）
    public String content;//内容
    public int is_discuss;//  是否评论（0：否1：是）
    public int is_template;// 是否保存模版(默认为0：不保存1：保存)
    public int is_mess;//   是否发送消息（默认为0：不发送1：发送）
    public String notice_people;//(1-组织成员2-部门成员3-角色成员)
    /**
     * This is an int here but a String in PublishStatisticalInfo and PublishInformationInfo;
     * changing its type means changing writeInt and readInt together.
     */
    public int notice_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(is_discuss);
        dest.writeInt(is_template);
        dest.writeInt(is_mess);
        dest.writeInt(notice_type);
        dest.writeString(notice_people);
    }

}
