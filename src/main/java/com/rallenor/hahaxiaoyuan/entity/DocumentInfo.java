/*
 * Holds one registration field with its typed answer, and is Parcelable so it can be passed
 * between components. CREATOR rebuilds it through the Parcel constructor, which reads the two
 * strings in the same order that writeToParcel writes them.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One registration field of an information item: document is the field's name, inputname what
 * the registering member typed for it.
 */
public class DocumentInfo implements Parcelable {
    public String document;
    public String inputname;

    public DocumentInfo() {
    }

    /**
     * Reads document and then inputname. Changing the order here or in writeToParcel alone would
     * put each value into the other field.
     */
    protected DocumentInfo(Parcel in) {
        document = in.readString();
        inputname = in.readString();
    }

    public static final Creator<DocumentInfo> CREATOR = new Creator<DocumentInfo>() {
        @Override
        public DocumentInfo createFromParcel(Parcel in) {
            return new DocumentInfo(in);
        }

        @Override
        public DocumentInfo[] newArray(int size) {
            return new DocumentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(document);
        parcel.writeString(inputname);
    }
}
