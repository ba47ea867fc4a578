/*
 * Describes a picked photo by its type code and its original and thumbnail URIs, and it can be
 * passed between Android components as a Parcelable. writeToParcel writes the int type followed by
 * the two URI strings. CREATOR reads the same three values in the same order into a fresh
 * instance, so the write and read sequences must stay aligned.
 */
package com.app.xmmj.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class MoodPhoto implements Parcelable{
    public Bitmap photo;
    public int type;
    public String originalUri;
    public String thumbnailUri;
    public int orientation;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int comes first and the two strings follow, and createFromParcel reads them in that
        // same order.
        dest.writeInt(this.type);
        dest.writeString(this.originalUri);
        dest.writeString(this.thumbnailUri);
    }
    public static final Creator<MoodPhoto> CREATOR = new Creator<MoodPhoto>() {
        @Override
        public MoodPhoto createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor, then sets only the three values read from
            // the parcel.
            MoodPhoto  mood = new MoodPhoto();
            mood.type= source.readInt();
            mood.originalUri = source.readString();
            mood.thumbnailUri = source.readString();
            return mood;
        }

        @Override
        public MoodPhoto[] newArray(int size) {
            return new MoodPhoto[size];
        }
    };
}
