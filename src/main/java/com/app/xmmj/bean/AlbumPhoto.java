/*
 * Groups a list of AlbumInfo photos under one upload time with a selection state, and parcels the
 * nested list. A leading byte records whether the list exists, so a null list and an empty list
 * survive the round trip as different values.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public  class AlbumPhoto implements Parcelable{ // 相册
    public String addtime; // 上传时间
    public ArrayList<AlbumInfo> photo; // 相册列表

    public int state = 0; //0:未选中，1:选中（专辑和照片选择时使用）

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(addtime);
        // Example: photo == null writes byte 0 and no list. An empty list writes byte 1 and then a
        // zero-length list, which reads back as a new empty ArrayList rather than null.
        if(photo == null){
            parcel.writeByte((byte) 0);
        }else{
            parcel.writeByte((byte) 1);
            parcel.writeList(photo);
        }
        parcel.writeInt(state);
    }

    public static final Creator<AlbumPhoto> CREATOR = new Creator<AlbumPhoto>() {
        @Override
        public AlbumPhoto createFromParcel(Parcel in) {
            AlbumPhoto photo = new AlbumPhoto();
            photo.addtime = in.readString();
            if(in.readByte() == 1){
                photo.photo = new ArrayList<AlbumInfo>();
                in.readList(photo.photo, AlbumInfo.class.getClassLoader());
            }else{
                photo.photo = null;
            }
            photo.state = in.readInt();
            return photo;
        }

        @Override
        public AlbumPhoto[] newArray(int size) {
            return new AlbumPhoto[size];
        }
    };
}
