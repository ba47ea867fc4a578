package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one selectable discovery entry (name, id, an int image value and a checked flag) behind
 * getters and setters, and can be passed as a Parcelable. writeToParcel writes name, id, image and
 * the flag. The Parcel constructor, called by CREATOR, reads them back in that order. The public
 * no-argument constructor is for building instances in code.
 */
public class MyDiscoverOtherBean implements Parcelable {

    private String othername;
    private String id;
    private int image;
    /**
     * Selection state, which the accessors below expose as isIscheck and setIscheck.
     */
    private boolean ischeck;

    public String getOthername() {
        return othername;
    }

    public void setOthername(String othername) {
        this.othername = othername;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.othername);
        dest.writeString(this.id);
        dest.writeInt(this.image);
        // Parcel has no plain boolean writer in use here, so the flag is stored as a byte: 1 for
        // true and 0 for false.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
    }

    public MyDiscoverOtherBean() {
    }

    protected MyDiscoverOtherBean(Parcel in) {
        this.othername = in.readString();
        this.id = in.readString();
        this.image = in.readInt();
        // Any nonzero byte is read as true, so only 0 maps back to false.
        this.ischeck = in.readByte() != 0;
    }

    /**
     * Delegates to the Parcel constructor so that the read order stays in one place.
     */
    public static final Parcelable.Creator<MyDiscoverOtherBean> CREATOR = new Parcelable.Creator<MyDiscoverOtherBean>() {
        @Override
        public MyDiscoverOtherBean createFromParcel(Parcel source) {
            return new MyDiscoverOtherBean(source);
        }

        @Override
        public MyDiscoverOtherBean[] newArray(int size) {
            return new MyDiscoverOtherBean[size];
        }
    };
}
