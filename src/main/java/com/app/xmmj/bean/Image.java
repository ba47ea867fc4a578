/*
 * Parcelable image record of four strings and an int. writeToParcel writes imageid, filename,
 * path, thumbnailpath and then mimic, and the protected constructor used by CREATOR reads them in
 * that same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {
    public String imageid;
    public String filename;
    public String path;
    public String thumbnailpath;
    public int mimic;

    public Image() {
    }

    /**
     * A string that was null when written is read back as null.
     */
    protected Image(Parcel in) {
        imageid = in.readString();
        filename = in.readString();
        path = in.readString();
        thumbnailpath = in.readString();
        // The int is read last because it is the final value written.
        mimic = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageid);
        dest.writeString(filename);
        dest.writeString(path);
        dest.writeString(thumbnailpath);
        dest.writeInt(mimic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
