package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups one service class (name, id, parent id) with the list of stores under it, and can be
 * passed as a Parcelable. The public constructor leaves store as an empty list. The Parcel
 * constructor, called by CREATOR, rebuilds the fields from the order writeToParcel uses. A
 * one-byte marker before the store list lets a null list come back as null.
 */
public class MyAllService implements Parcelable {
    public String class_name;
    public String class_id;
    public String parent_class_id;
    /**
     * Starts as an empty list, so a newly built instance has a non-null store until a caller sets
     * it to null.
     */
    public List<Shop> store = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.class_name);
        dest.writeString(this.class_id);
        dest.writeString(this.parent_class_id);
        // Example: an empty store list writes marker 1 and then an empty list, so it is read back
        // as an empty ArrayList rather than null.
        if (this.store == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.store);
        }
    }

    public MyAllService() {
    }

    /**
     * Assigning store here replaces the empty list from the field initializer, and a marker of 0
     * sets it to null.
     */
    protected MyAllService(Parcel in) {
        this.class_name = in.readString();
        this.class_id = in.readString();
        this.parent_class_id = in.readString();
        if (in.readByte() == 1) {
            this.store = new ArrayList<Shop>();
            // Shop's class loader is passed so that readList can rebuild Shop elements.
            in.readList(this.store, Shop.class.getClassLoader());
        } else {
            this.store = null;
        }
    }

    public static final Creator<MyAllService> CREATOR = new Creator<MyAllService>() {
        @Override
        public MyAllService createFromParcel(Parcel source) {
            return new MyAllService(source);
        }

        @Override
        public MyAllService[] newArray(int size) {
            return new MyAllService[size];
        }
    };
}
