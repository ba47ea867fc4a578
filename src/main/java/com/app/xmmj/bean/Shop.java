/*
 * Represents a store listing with ids, ratings, prices, location, group data, nested Item and
 * AlbumInfo lists and a ShopComboInfoBean, and moves it between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, except that items and banner
 * are written before payqr and the group fields, and the Parcel constructor, reached through
 * CREATOR, reads in that same sequence. Nested values go through their own Parcelable code: the
 * lists through Item.CREATOR and AlbumInfo.CREATOR, and combo_info through writeParcelable and
 * readParcelable.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.oa.bean.ShopComboInfoBean;

import java.util.ArrayList;
import java.util.List;

public class Shop implements Parcelable
{
    public String store_id;
    public String company_id;
    public String news_id;
    public String orgnize_id;
    public String member_id;
    public int current_role;
    public String store_name;
    public int level;
    public int store_score;
    public int viewcount;
    public int auth;
    public int is_bond;
    public double attitude;
    public double speed;
    public double goods;
    public String memo;
    public double minprice;
    public String logo;
    public String slogo;
    public String add_time;
    public String class_name;
    public String comment_count;
    public String label;
    public String person_consume;
    public String distance;
    public String class_id;
    public String s_class_id;
    public String business_district;
    public String businesstype;
    public String business_hour;
    public String businessscope;
    public String telephone;
    public String address;
    public String payway;
    public int discounts;
    public String typeName;
    public String description;
    public int type;
    public int purchaseQuantity;
    public double totalPrice;
    public int done;
    public int store_type;
    public int status;
    public String latitude;
    public String longitude;
    public String msg_count;
    public String id;
    public String work_status;
    public String time;
    public String last_time;
    public String appraise;
    public String praise;
    public String payqr;
    public int group_status;
    public String group_id;
    public String group_name;
    public int member_num;
    /**
     * items and banner start as empty lists in the no-argument constructor, but the Parcel
     * constructor replaces them with what createTypedArrayList returns, which is null if a null
     * list was written.
     */
    public List<Item> items = new ArrayList<>();
    public List<AlbumInfo> banner = new ArrayList<>();
    /**
     * combo_info may be null; writeParcelable and readParcelable both carry a null through.
     */
    public ShopComboInfoBean combo_info;

    /**
     * Gives empty items and banner lists, null combo_info and Strings, and 0 for every number.
     */
    public Shop()
    {
    }

    /**
     * Each read must match writeToParcel in both position and type; reading an int where a double
     * was written, for instance, misaligns every later field.
     */
    protected Shop(Parcel in)
    {
        this.store_id = in.readString();
        this.company_id = in.readString();
        this.news_id = in.readString();
        this.orgnize_id = in.readString();
        this.member_id = in.readString();
        this.current_role = in.readInt();
        this.store_name = in.readString();
        this.level = in.readInt();
        this.store_score = in.readInt();
        this.viewcount = in.readInt();
        this.auth = in.readInt();
        this.is_bond = in.readInt();
        this.attitude = in.readDouble();
        this.speed = in.readDouble();
        this.goods = in.readDouble();
        this.memo = in.readString();
        this.minprice = in.readDouble();
        this.logo = in.readString();
        this.slogo = in.readString();
        this.add_time = in.readString();
        this.class_name = in.readString();
        this.comment_count = in.readString();
        this.label = in.readString();
        this.person_consume = in.readString();
        this.distance = in.readString();
        this.class_id = in.readString();
        this.s_class_id = in.readString();
        this.business_district = in.readString();
        this.businesstype = in.readString();
        this.business_hour = in.readString();
        this.businessscope = in.readString();
        this.telephone = in.readString();
        this.address = in.readString();
        this.payway = in.readString();
        this.discounts = in.readInt();
        this.typeName = in.readString();
        this.description = in.readString();
        this.type = in.readInt();
        this.purchaseQuantity = in.readInt();
        this.totalPrice = in.readDouble();
        this.done = in.readInt();
        this.store_type = in.readInt();
        this.status = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.msg_count = in.readString();
        this.id = in.readString();
        this.work_status = in.readString();
        this.time = in.readString();
        this.last_time = in.readString();
        this.appraise = in.readString();
        this.praise = in.readString();
        // The two lists sit between praise and payqr in the stream, not in declaration order, so
        // keep them at this position when adding fields.
        this.items = in.createTypedArrayList(Item.CREATOR);
        this.banner = in.createTypedArrayList(AlbumInfo.CREATOR);
        this.payqr = in.readString();
        this.group_status = in.readInt();
        this.group_id = in.readString();
        this.group_name = in.readString();
        this.member_num = in.readInt();
        // Passes ShopComboInfoBean's class loader so the class name stored in the parcel can be
        // resolved.
        this.combo_info = in.readParcelable(ShopComboInfoBean.class.getClassLoader());
    }

    @Override

    public void writeToParcel(Parcel dest, int flags)
    {
        // Every write here (String, int, double, typed list, Parcelable) pairs with a same-typed
        // read at the same position in the Parcel constructor.
        dest.writeString(this.store_id);
        dest.writeString(this.company_id);
        dest.writeString(this.news_id);
        dest.writeString(this.orgnize_id);
        dest.writeString(this.member_id);
        dest.writeInt(this.current_role);
        dest.writeString(this.store_name);
        dest.writeInt(this.level);
        dest.writeInt(this.store_score);
        dest.writeInt(this.viewcount);
        dest.writeInt(this.auth);
        dest.writeInt(this.is_bond);
        dest.writeDouble(this.attitude);
        dest.writeDouble(this.speed);
        dest.writeDouble(this.goods);
        dest.writeString(this.memo);
        dest.writeDouble(this.minprice);
        dest.writeString(this.logo);
        dest.writeString(this.slogo);
        dest.writeString(this.add_time);
        dest.writeString(this.class_name);
        dest.writeString(this.comment_count);
        dest.writeString(this.label);
        dest.writeString(this.person_consume);
        dest.writeString(this.distance);
        dest.writeString(this.class_id);
        dest.writeString(this.s_class_id);
        dest.writeString(this.business_district);
        dest.writeString(this.businesstype);
        dest.writeString(this.business_hour);
        dest.writeString(this.businessscope);
        dest.writeString(this.telephone);
        dest.writeString(this.address);
        dest.writeString(this.payway);
        dest.writeInt(this.discounts);
        dest.writeString(this.typeName);
        dest.writeString(this.description);
        dest.writeInt(this.type);
        dest.writeInt(this.purchaseQuantity);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.done);
        dest.writeInt(this.store_type);
        dest.writeInt(this.status);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.msg_count);
        dest.writeString(this.id);
        dest.writeString(this.work_status);
        dest.writeString(this.time);
        dest.writeString(this.last_time);
        dest.writeString(this.appraise);
        dest.writeString(this.praise);
        // writeTypedList writes element contents without class names, so the reader must supply
        // the matching CREATOR, as the constructor does with Item.CREATOR and AlbumInfo.CREATOR.
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.banner);
        dest.writeString(this.payqr);
        dest.writeInt(this.group_status);
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        dest.writeInt(this.member_num);
        // flags are passed on so the nested object sees the same write flags this call received.
        dest.writeParcelable(this.combo_info, flags);
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }


    /**
     * Android finds this field by the name CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>()
    {
        @Override
        public Shop createFromParcel(Parcel source)
        {
            return new Shop(source);
        }

        @Override
        public Shop[] newArray(int size)
        {
            return new Shop[size];
        }
    };
}
