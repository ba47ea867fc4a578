/*
 * Merchant category with an id, a name and a list of child categories, passed as a Parcelable. A
 * flag byte before the list keeps a null child list null after reading, while a present list, even
 * an empty one, is rebuilt.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.BussinessTypeChild;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家分类
 *
 */
public class BussinessType implements Parcelable {
    /**
     * 分类id
     */
    public String class_id;
    /**
     * 名称
     */
    public String class_name;
    public List<BussinessTypeChild> child;


    public BussinessType() {
    }

    protected BussinessType(Parcel in) {
        class_id = in.readString();
        class_name = in.readString();
        if (in.readByte() == 0x01) {
            child = new ArrayList<>();
            // The class loader lets readList create the BussinessTypeChild elements that writeList
            // stored with their class.
            in.readList(child, BussinessTypeChild.class.getClassLoader());
        } else {
            child = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(class_id);
        dest.writeString(class_name);
        if (child == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(child);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BussinessType> CREATOR = new Creator<BussinessType>() {
        @Override
        public BussinessType createFromParcel(Parcel in) {
            return new BussinessType(in);
        }

        @Override
        public BussinessType[] newArray(int size) {
            return new BussinessType[size];
        }
    };
}
