/*
 * Holds a member's personal-center summary (profile, points, counters, VIP state, four
 * order-status values, message count) plus two lists of ShopType entries, and can be passed as a
 * Parcelable. writeToParcel writes the strings and ints in a fixed order, then each list behind a
 * one-byte null marker. The Parcel constructor, called by CREATOR, reads the same sequence back.
 * The public constructor leaves both lists empty rather than null.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyIndex implements Parcelable {
    public String avatar;
    public String member_name;
    public String nickname;
    public String point;
    public String predeposit;
    public int fav_store;
    public int fav_goods;
    public int footprint;
    public int auth;
    public int vip;
    public String vip_expire_time;
    public String order_status_1;
    public String order_status_2;
    public String order_status_3;
    public String order_status_4;
    public String has_pay_pwd;
    public String msg_count;
    /**
     * Both lists start empty, so code that builds an instance directly can add to them without a
     * null check.
     */
    public List<ShopType> items = new ArrayList<>();
    public List<ShopType> life_service = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.member_name);
        dest.writeString(this.nickname);
        dest.writeString(this.point);
        dest.writeString(this.predeposit);
        // The five ints come between predeposit and vip_expire_time, and the Parcel constructor
        // reads them at that same point.
        dest.writeInt(this.fav_store);
        dest.writeInt(this.fav_goods);
        dest.writeInt(this.footprint);
        dest.writeInt(this.auth);
        dest.writeInt(this.vip);
        dest.writeString(this.vip_expire_time);
        dest.writeString(this.order_status_1);
        dest.writeString(this.order_status_2);
        dest.writeString(this.order_status_3);
        dest.writeString(this.order_status_4);
        dest.writeString(this.has_pay_pwd);
        dest.writeString(this.msg_count);
        // Marker 0 means null with no data following, and 1 means a list follows; life_service
        // uses its own marker next.
        if (this.items == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.items);
        }
        if (this.life_service == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.life_service);
        }
    }

    public MyIndex() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving any line shifts every
     * value that follows it.
     */
    protected MyIndex(Parcel in) {
        this.avatar = in.readString();
        this.member_name = in.readString();
        this.nickname = in.readString();
        this.point = in.readString();
        this.predeposit = in.readString();
        this.fav_store = in.readInt();
        this.fav_goods = in.readInt();
        this.footprint = in.readInt();
        this.auth = in.readInt();
        this.vip = in.readInt();
        this.vip_expire_time = in.readString();
        this.order_status_1 = in.readString();
        this.order_status_2 = in.readString();
        this.order_status_3 = in.readString();
        this.order_status_4 = in.readString();
        this.has_pay_pwd = in.readString();
        this.msg_count = in.readString();
        // A marker of 1 rebuilds items; otherwise items becomes null and replaces the empty list
        // from the field initializer.
        if (in.readByte() == 1) {
            this.items = new ArrayList<ShopType>();
            // ShopType's class loader is passed so that readList can rebuild ShopType elements.
            in.readList(this.items, ShopType.class.getClassLoader());
        } else {
            this.items = null;
        }
        // life_service is read after items because it was written after items.
        if (in.readByte() == 1) {
            this.life_service = new ArrayList<ShopType>();
            in.readList(this.life_service, ShopType.class.getClassLoader());
        } else {
            this.life_service = null;
        }
    }

    public static final Creator<MyIndex> CREATOR = new Creator<MyIndex>() {
        @Override
        public MyIndex createFromParcel(Parcel source) {
            return new MyIndex(source);
        }

        @Override
        public MyIndex[] newArray(int size) {
            return new MyIndex[size];
        }
    };
}
