/*
 * Represents a picture as an img value and an img_thumb value, each with x and y strings, plus an
 * id, and parcels all seven strings in declaration order. writeToParcel and the Parcel constructor
 * must keep that shared order. The empty constructor leaves every field null.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAPictureBean implements Parcelable {

    public String img;
    public String img_x;
    public String img_y;
    public String img_thumb;
    public String img_thumb_x;
    public String img_thumb_y;
    public String id;

    public OAPictureBean() {
    }

    protected OAPictureBean(Parcel in) {
        img = in.readString();
        img_x = in.readString();
        img_y = in.readString();
        img_thumb = in.readString();
        img_thumb_x = in.readString();
        img_thumb_y = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The x and y values travel as strings, so nothing is parsed here, and a null field is
        // written as null and reads back as null.
        dest.writeString(img);
        dest.writeString(img_x);
        dest.writeString(img_y);
        dest.writeString(img_thumb);
        dest.writeString(img_thumb_x);
        dest.writeString(img_thumb_y);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<OAPictureBean> CREATOR = new Creator<OAPictureBean>() {
        @Override
        public OAPictureBean createFromParcel(Parcel in) {
            return new OAPictureBean(in);
        }

        @Override
        public OAPictureBean[] newArray(int size) {
            return new OAPictureBean[size];
        }
    };
}
