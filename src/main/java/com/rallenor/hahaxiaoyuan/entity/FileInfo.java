/*
 * Pairs an uploaded picture's upload key with its display address, and is Parcelable so the pair
 * can be passed between components. The Parcel constructor reads path and then url, the order
 * writeToParcel writes them.
 */
package com.rallenor.hahaxiaoyuan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One uploaded picture: path is the upload key that is sent back to the server, url is the
 * address the picture is shown from.
 */
public class FileInfo implements Parcelable {
    public String path;
    public String url;

    public FileInfo() {
    }

    /**
     * Sets both values at once. The no-argument constructor leaves both fields null until they are
     * assigned.
     */
    public FileInfo(String path, String url) {
        this.path = path;
        this.url = url;
    }

    protected FileInfo(Parcel in) {
        path = in.readString();
        url = in.readString();
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor's reads.
        parcel.writeString(path);
        parcel.writeString(url);
    }
}
