package com.app.xmmj.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file in my web file store (MyFileBiz): id, name, address, size and upload time in seconds.
 * ischeck is the pick made in the list; the picked files go back to the caller under "files".
 */
public class MyFileEntity implements Parcelable {

    public String id;
    public String name;
    public String url;
    public String size;
    /**
     * Upload time in seconds, kept as a string as it came.
     */
    public String time;
    /**
     * The pick travels inside the parcel, so the caller gets the files with ischeck as it was set
     * in the list.
     */
    public boolean ischeck;

    public MyFileEntity() {
    }

    /**
     * The read order must match writeToParcel exactly: five strings, then one byte.
     */
    protected MyFileEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        size = in.readString();
        time = in.readString();
        // Any nonzero byte reads as picked. writeToParcel only writes 1 or 0.
        ischeck = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(size);
        dest.writeString(time);
        dest.writeByte((byte) (ischeck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyFileEntity> CREATOR = new Creator<MyFileEntity>() {
        @Override
        public MyFileEntity createFromParcel(Parcel in) {
            return new MyFileEntity(in);
        }

        @Override
        public MyFileEntity[] newArray(int size) {
            return new MyFileEntity[size];
        }
    };
}
