/*
 * Represents a category with an id, a name, two more strings and a list of SubShopType, made
 * Parcelable. writeToParcel writes the four strings and then a presence byte before the list, and
 * the Parcel constructor, reached through CREATOR, checks that byte to tell a null list from a
 * written one.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopType implements Parcelable
{
    public String class_id;
    public String class_name;
    public String x2;
    public String msg_count;
    /**
     * Starts as an empty list here, but after unparceling it is null if the sender's list was
     * null, so readers should check it.
     */
    public List<SubShopType> sub_class = new ArrayList<>();


    public ShopType()
    {
    }

    @Override

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.class_id);
        dest.writeString(this.class_name);
        dest.writeString(this.x2);
        dest.writeString(this.msg_count);
        // Writes 0x00 for a null list and 0x01 followed by the list; the constructor tests for
        // 0x01 at the same position.
        if (this.sub_class == null)
        {
            dest.writeByte((byte) 0x00);
        } else
        {
            dest.writeByte((byte) 0x01);
            // writeList stores each element through Parcel.writeValue, so every element must be a
            // type Parcel can write, such as a Parcelable.
            dest.writeList(this.sub_class);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    protected ShopType(Parcel in)
    {
        this.class_id = in.readString();
        this.class_name = in.readString();
        this.x2 = in.readString();
        this.msg_count = in.readString();
        // Any byte other than 0x01 leaves sub_class null; for example a sender whose list was null
        // writes 0x00, and code iterating sub_class afterwards must null-check.
        if (in.readByte() == 0x01)
        {
            this.sub_class = new ArrayList<>();
            // SubShopType's class loader is used so the element classes recorded in the parcel can
            // be resolved.
            in.readList(this.sub_class, SubShopType.class.getClassLoader());
        } else
        {
            this.sub_class = null;
        }
    }

    public static final Parcelable.Creator<ShopType> CREATOR = new Parcelable.Creator<ShopType>()
    {
        @Override
        public ShopType createFromParcel(Parcel source)
        {
            return new ShopType(source);
        }

        @Override
        public ShopType[] newArray(int size)
        {
            return new ShopType[size];
        }
    };
}
