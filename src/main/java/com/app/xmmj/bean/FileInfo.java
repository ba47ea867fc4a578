/*
 * Moves three public strings describing a file through a Parcel. The write and read sequences must
 * stay in the same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FileInfo implements Parcelable {
    public String oldfilename;
    public String size;
    public String httppath;

    public FileInfo() {
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oldfilename);
        dest.writeString(size);
        dest.writeString(httppath);
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        public FileInfo createFromParcel(Parcel source) {
            // Reads oldfilename, size and httppath back in the order writeToParcel wrote them.
            // size stays text and is never parsed.
            FileInfo myTestObject = new FileInfo();
            myTestObject.oldfilename = source.readString();
            myTestObject.size = source.readString();
            myTestObject.httppath = source.readString();
            return myTestObject;
        }

        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

}
