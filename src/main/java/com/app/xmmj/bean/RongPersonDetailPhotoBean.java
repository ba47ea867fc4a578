/*
 * Holds one photo record, ten private strings behind getter and setter pairs, and moves it through
 * a Parcel. writeToParcel and the protected constructor used by CREATOR handle the fields in
 * declaration order, so a new field must be added at the same position on both sides.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RongPersonDetailPhotoBean implements Parcelable {

    /**
     * All fields are kept as unparsed Strings. The accessors below only read and assign, with no
     * conversion, checking or defaults.
     */
    private String id;
    private String member_id;
    private String img;
    /**
     * img_y is declared, written and read before img_x, and img_thumb_y before img_thumb_x. Since
     * all are strings, swapping one pair on one side would exchange the values without any error.
     */
    private String img_y;
    private String img_x;
    private String addtime;
    private String img_thumb_y;
    private String img_thumb_x;
    private String img_thumb;
    private String album_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_y() {
        return img_y;
    }

    public void setImg_y(String img_y) {
        this.img_y = img_y;
    }

    public String getImg_x() {
        return img_x;
    }

    public void setImg_x(String img_x) {
        this.img_x = img_x;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getImg_thumb_y() {
        return img_thumb_y;
    }

    public void setImg_thumb_y(String img_thumb_y) {
        this.img_thumb_y = img_thumb_y;
    }

    public String getImg_thumb_x() {
        return img_thumb_x;
    }

    public void setImg_thumb_x(String img_thumb_x) {
        this.img_thumb_x = img_thumb_x;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ten writeString calls in a fixed order. A Parcel has no field names, so this order is the
     * format the constructor below relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(img);
        dest.writeString(img_y);
        dest.writeString(img_x);
        dest.writeString(addtime);
        dest.writeString(img_thumb_y);
        dest.writeString(img_thumb_x);
        dest.writeString(img_thumb);
        dest.writeString(album_id);
    }

    /**
     * Leaves every field null. writeString accepts null and readString returns it, so an unset
     * field comes back as null.
     */
    public RongPersonDetailPhotoBean() {
    }

    protected RongPersonDetailPhotoBean(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        img = in.readString();
        img_y = in.readString();
        img_x = in.readString();
        addtime = in.readString();
        img_thumb_y = in.readString();
        img_thumb_x = in.readString();
        img_thumb = in.readString();
        album_id = in.readString();
    }

    /**
     * CREATOR only delegates to the protected constructor; newArray supplies typed arrays for
     * collections of these records.
     */
    public static final Creator<RongPersonDetailPhotoBean> CREATOR = new Creator<RongPersonDetailPhotoBean>() {
        @Override
        public RongPersonDetailPhotoBean createFromParcel(Parcel in) {
            return new RongPersonDetailPhotoBean(in);
        }

        @Override
        public RongPersonDetailPhotoBean[] newArray(int size) {
            return new RongPersonDetailPhotoBean[size];
        }
    };
}
