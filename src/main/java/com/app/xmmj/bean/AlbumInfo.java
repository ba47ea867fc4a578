/*
 * Describes either an album or a single photo, plus a selection state, and parcels it through a
 * protected constructor. Nine strings are written first and the int state last, and the Parcel
 * constructor reads them back in that order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public  class AlbumInfo implements Parcelable {
    public String id; // 照片id
    public String name; // 照片名
    public String cover_img; // 专辑封面图片
    public String count; // 照片数量
    public String addtime; // 上传时间
    public String description; // 描述
    public String style; // 0:默认照片，1:用户上传照片
    public String img_thumb; // 缩略图
    public String img; // 原图


    public int state = 0; //0:未选中，1:选中（专辑和照片选择时使用）

    public AlbumInfo() {}

    /**
     * The CREATOR uses this constructor. It must read exactly the sequence writeToParcel emits,
     * ending with readInt for state.
     */
    protected AlbumInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        cover_img = in.readString();
        count = in.readString();
        addtime = in.readString();
        description = in.readString();
        style = in.readString();
        img_thumb = in.readString();
        img = in.readString();
        state = in.readInt();
    }

    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            return new AlbumInfo(in);
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(cover_img);
        parcel.writeString(count);
        parcel.writeString(addtime);
        parcel.writeString(description);
        parcel.writeString(style);
        parcel.writeString(img_thumb);
        parcel.writeString(img);
        // state travels with the object, so an entry marked selected (1) arrives still marked as
        // selected after it is rebuilt.
        parcel.writeInt(state);
    }
}
