/*
 * Wraps a single date string so lists of dates can travel inside a Parcel, as
 * PublishInformationInfo does with publishInfoDateList.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishInfoDate implements Parcelable {
    /**
     * This is the only public constructor, so every instance starts with a date; the string is
     * stored as given, with no format check.
     */
    public PublishInfoDate(String date) {
        this.date = date;
    }

    protected PublishInfoDate(Parcel in) {
        date = in.readString();
    }

    public static final Creator<PublishInfoDate> CREATOR = new Creator<PublishInfoDate>() {
        @Override
        public PublishInfoDate createFromParcel(Parcel in) {
            return new PublishInfoDate(in);
        }

        @Override
        public PublishInfoDate[] newArray(int size) {
            return new PublishInfoDate[size];
        }
    };

    public String date;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(date);
    }
}
