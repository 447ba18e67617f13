/*
 * Collects the form values of a post being published and carries them between screens as a
 * Parcelable. The values are title, content, attached files, link, flags, times, notice targets
 * and dates. writeToParcel and the Parcel constructor handle fifteen values in one fixed order.
 * The two lists are written by writeTypedList and read back through createTypedArrayList with each
 * element type's CREATOR. No JSON parsing happens here; fields are set directly.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PublishInformationInfo implements Parcelable {
    public String title;//标题（时间性问题）
    public String content;//内容
    /**
     * Starts as an empty list; after unparceling it is whatever list createTypedArrayList returns.
     */
    public ArrayList<FileInfo> fileInfoList = new ArrayList<>();
    public String link; //链接
    public String file_id;//文件
    /**
     * Follows the comment's scheme of 1 for no and 2 for yes, unlike is_discuss's 0 and 1, and an
     * unset field holds 0.
     */
    public int is_square;// 是否推送到组织广场(1:否2：是)
    public int is_discuss;//  是否评论（0：否1：是）
    public int is_mess;//  是否发送消息
    public int type;//(0:公告1:发布活动2:发布招聘3：发布兼职） 4：发布资料
    public String end_time;//（上传时间）
    public String tiem;
    public String number;//签收人数
    public String notice_type;//(1-组织成员2-部门成员3-角色成员)
    public String notice_people;//(1-组织成员2-部门成员3-角色成员)
    public ArrayList<PublishInfoDate> publishInfoDateList = new ArrayList<>();

    public PublishInformationInfo() {

    }


    /**
     * Reads in the write order; moving any read, including a list read, shifts every value after
     * it.
     */
    protected PublishInformationInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        fileInfoList = in.createTypedArrayList(FileInfo.CREATOR);
        link = in.readString();
        file_id = in.readString();
        is_square = in.readInt();
        is_discuss = in.readInt();
        is_mess = in.readInt();
        type = in.readInt();
        end_time = in.readString();
        tiem = in.readString();
        number = in.readString();
        notice_type = in.readString();
        notice_people = in.readString();
        publishInfoDateList = in.createTypedArrayList(PublishInfoDate.CREATOR);
    }

    public static final Creator<PublishInformationInfo> CREATOR = new Creator<PublishInformationInfo>() {
        @Override
        public PublishInformationInfo createFromParcel(Parcel in) {
            return new PublishInformationInfo(in);
        }

        @Override
        public PublishInformationInfo[] newArray(int size) {
            return new PublishInformationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A list field set to null is written here as null and read back as null by
     * createTypedArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(fileInfoList);
        dest.writeString(link);
        dest.writeString(file_id);
        dest.writeInt(is_square);
        dest.writeInt(is_discuss);
        dest.writeInt(is_mess);
        dest.writeInt(type);
        dest.writeString(end_time);
        dest.writeString(tiem);
        dest.writeString(number);
        dest.writeString(notice_type);
        dest.writeString(notice_people);
        dest.writeTypedList(publishInfoDateList);

    }

}
