/*
 * Parcelable record of a product together with its shop, price, rating and selection fields.
 * writeToParcel writes primitives and strings in one fixed sequence, stores checked as a byte and
 * puts each list behind a presence byte. The protected constructor used by CREATOR reads that same
 * sequence back. Many neighbouring fields share a type, such as the runs of doubles and ints, so a
 * read that falls out of step would not throw; it would put values into the wrong fields. Always
 * edit both methods together.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Item implements Parcelable {
    public String goodsid;
    public String name;
    public String summary;
    public double average;
    public double onlineunitprice2;
    public int months;//月销量
    /**
     * The value -1 applies only to objects made with the no-arg constructor; a parcelled copy
     * takes whatever value was written.
     */
    public int quota = -1;
    /**
     * This is a long, so it travels with writeLong and readLong; using an int call on either side
     * would misalign every field after it.
     */
    public long supply;

    public String shopid;
    public String shopname;
    public String businesstime;
    public int done;

    public String memo;
    public double yprice;
    public String payway;
    public double minprice;
    public int remarkcount;
    public double overallremark;
    public int purchaseQuantity;
    public double attitude;
    public double speed;
    public double goods;

    public boolean checked;
    public ArrayList<Banner> banners;
    public List<Image> imgs;
    public String goodsnum;

    public int count;
    public String image;

    public int shoptype ;
    public String logo;

    public int nature;

    public Item() {
    }

    protected Item(Parcel in) {
        goodsid = in.readString();
        name = in.readString();
        summary = in.readString();
        average = in.readDouble();
        onlineunitprice2 = in.readDouble();
        months = in.readInt();
        quota = in.readInt();
        supply = in.readLong();
        shopid = in.readString();
        shopname = in.readString();
        businesstime = in.readString();
        done = in.readInt();
        memo = in.readString();
        yprice = in.readDouble();
        payway = in.readString();
        minprice = in.readDouble();
        remarkcount = in.readInt();
        overallremark = in.readDouble();
        purchaseQuantity = in.readInt();
        attitude = in.readDouble();
        speed = in.readDouble();
        goods = in.readDouble();
        // Any non-zero byte reads as true; writeToParcel only ever writes 0x01 or 0x00.
        checked = in.readByte() != 0;
        // 0x01 means a list follows; any other byte leaves banners null and reads nothing more for
        // it, so a null list and an empty list stay distinct.
        if (in.readByte() == 0x01) {
            banners = new ArrayList<Banner>();
            in.readList(banners, Banner.class.getClassLoader());
        } else {
            banners = null;
        }
        if (in.readByte() == 0x01) {
            imgs = new ArrayList<Image>();
            in.readList(imgs, Image.class.getClassLoader());
        } else {
            imgs = null;
        }
        goodsnum = in.readString();
        count = in.readInt();
        image = in.readString();
        // nature is read before shoptype to match writeToParcel, even though the declarations put
        // them the other way round.
        nature=in.readInt();
        shoptype = in.readInt();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsid);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeDouble(average);
        dest.writeDouble(onlineunitprice2);
        dest.writeInt(months);
        dest.writeInt(quota);
        dest.writeLong(supply);
        dest.writeString(shopid);
        dest.writeString(shopname);
        dest.writeString(businesstime);
        dest.writeInt(done);
        dest.writeString(memo);
        dest.writeDouble(yprice);
        dest.writeString(payway);
        dest.writeDouble(minprice);
        dest.writeInt(remarkcount);
        dest.writeDouble(overallremark);
        dest.writeInt(purchaseQuantity);
        dest.writeDouble(attitude);
        dest.writeDouble(speed);
        dest.writeDouble(goods);
        // Stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (checked ? 0x01 : 0x00));
        if (banners == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Elements go through writeValue, so each must be a type Parcel supports.
            dest.writeList(banners);
        }
        if (imgs == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(imgs);
        }
        dest.writeString(goodsnum);
        dest.writeInt(count);
        dest.writeString(image);
        dest.writeInt(nature);
        dest.writeInt(shoptype);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
