/*
 * Holds one store's full detail record as public fields and moves it between Android components as
 * a Parcelable. The protected Parcel constructor, reached through CREATOR, reads back the exact
 * sequence that writeToParcel writes: the scalar fields first, then the goods, owner, comment,
 * banner, manager and area objects, then a final group of scalar fields. Nested lists are rebuilt
 * through the CREATOR of Goods, Comment, Banner and Manager, and the two single objects through
 * readParcelable, so each of those types must be Parcelable too.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Banner;
import com.app.xmmj.shop.bean.Comment;
import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;
import java.util.List;

public class StoreDetail implements Parcelable {
    public String store_id ;
    public String class_id ;
    public String company_id ;
    public String orgnize_id ;
    public String store_name ;
    public String level ;
    public String address ;
    public String description ;
    public String business_hour ;
    public String member_id ;
    public String acount ;
    public String password ;
    public String s_class_id ;
    public String alisa ;
    public String store_click ;
    public int             comment_count ;
    public String person_consume ;
    public String store_state ;
    public String qr_code ;
    public int is_audit ;
    public int store_recommend ;
    public String avatar ;
    public String store_subdomain ;
    public int store_score ;
    public int vip ;
    public String close_reason ;
    public String wx_account ;
    public String email_code ;
    public String email ;
    public double attitude ;
    public double speed ;
    public String memo ;
    public double minprice ;
    public String logo ;
    public String pic ;
    public String side ;
    public String subway ;
    public String map ;
    public String add_time ;
    public String bus ;
    public String tag ;
    public String distance ;
    public String business_district ;
    public String businesstype ;
    public String businesstime ;
    public String businessscope ;
    public String city_id ;
    public String longitude ;
    public String latitude ;
    public String area_id ;
    public String mall_id ;
    public String payway ;
    public int discounts ;
    public String typeName ;
    public String telephone ;
    public String praise ;
    public String business_license ;
    public int type ;
    public int purchaseQuantity ;
    public double totalPrice ;
    public int favorites ;
    public int job_count ;
    public String viewcount ;
    public String friend ;
    public String share_title ;
    public String share_url ;
    public String status ;
    public int group_status ;
    public int isingroup ;

    /**
     * With the no-arg constructor these start as empty lists and an empty Owner; the Parcel
     * constructor replaces them with whatever was written, which is null if null was written.
     */
    public List<Goods> goods = new ArrayList<Goods>() ;
    public Owner owner = new Owner() ;
    public List<Comment> comment = new ArrayList<Comment>() ;
    public ArrayList<Banner> banner = new ArrayList<Banner>() ;
    public ArrayList<Manager> manager = new ArrayList<>();
    /**
     * Has no initializer, so it stays null unless assigned; writeParcelable then writes a null
     * marker and readParcelable returns null.
     */
    public Area area ;

    /**
     * Leaves every string null and every number zero; callers fill the public fields directly.
     */
    public StoreDetail() {
    }

    /**
     * Parcel data carries no field names, only values in sequence. Every read here must match
     * writeToParcel in position and in type. Adding, removing or reordering a field on one side
     * only shifts all later reads into the wrong fields or fails the read.
     */
    protected StoreDetail(Parcel in) {
        store_id = in.readString();
        class_id = in.readString();
        company_id = in.readString();
        orgnize_id = in.readString();
        store_name = in.readString();
        level = in.readString();
        address = in.readString();
        description = in.readString();
        business_hour = in.readString();
        member_id = in.readString();
        acount = in.readString();
        password = in.readString();
        s_class_id = in.readString();
        alisa = in.readString();
        store_click = in.readString();
        // comment_count is an int, so it uses readInt to match writeInt; a readString at this
        // position would misread all the later fields.
        comment_count = in.readInt();
        person_consume = in.readString();
        store_state = in.readString();
        qr_code = in.readString();
        is_audit = in.readInt();
        store_recommend = in.readInt();
        avatar = in.readString();
        store_subdomain = in.readString();
        store_score = in.readInt();
        vip = in.readInt();
        close_reason = in.readString();
        wx_account = in.readString();
        email_code = in.readString();
        email = in.readString();
        // attitude, speed, minprice and totalPrice are doubles and pair with writeDouble at the
        // same positions.
        attitude = in.readDouble();
        speed = in.readDouble();
        memo = in.readString();
        minprice = in.readDouble();
        logo = in.readString();
        pic = in.readString();
        side = in.readString();
        subway = in.readString();
        map = in.readString();
        add_time = in.readString();
        bus = in.readString();
        tag = in.readString();
        distance = in.readString();
        business_district = in.readString();
        businesstype = in.readString();
        businesstime = in.readString();
        businessscope = in.readString();
        city_id = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        area_id = in.readString();
        mall_id = in.readString();
        payway = in.readString();
        discounts = in.readInt();
        typeName = in.readString();
        telephone = in.readString();
        praise = in.readString();
        business_license = in.readString();
        type = in.readInt();
        purchaseQuantity = in.readInt();
        totalPrice = in.readDouble();
        favorites = in.readInt();
        job_count = in.readInt();
        // Each element is rebuilt through Goods.CREATOR because writeTypedList stores no class
        // names. A list written as null comes back as null, not empty.
        goods = in.createTypedArrayList(Goods.CREATOR);
        // The class loader lets the Parcel find Owner's CREATOR from the class name that
        // writeParcelable stored.
        owner = in.readParcelable(Owner.class.getClassLoader());
        comment = in.createTypedArrayList(Comment.CREATOR);
        banner = in.createTypedArrayList(Banner.CREATOR);
        manager = in.createTypedArrayList(Manager.CREATOR);
        area = in.readParcelable(Area.class.getClassLoader());
        // These seven fields are declared before the nested objects but sit after them in the
        // parcel. Keep this order, not the declaration order, in step with writeToParcel.
        viewcount = in.readString();
        friend = in.readString();
        share_title = in.readString();
        share_url = in.readString();
        status = in.readString();
        group_status = in.readInt();
        isingroup = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<StoreDetail> CREATOR = new Creator<StoreDetail>() {
        @Override
        public StoreDetail createFromParcel(Parcel in) {
            return new StoreDetail(in);
        }

        @Override
        public StoreDetail[] newArray(int size) {
            return new StoreDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(class_id);
        dest.writeString(company_id);
        dest.writeString(orgnize_id);
        dest.writeString(store_name);
        dest.writeString(level);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(business_hour);
        dest.writeString(member_id);
        dest.writeString(acount);
        dest.writeString(password);
        dest.writeString(s_class_id);
        dest.writeString(alisa);
        dest.writeString(store_click);
        dest.writeInt(comment_count);
        dest.writeString(person_consume);
        dest.writeString(store_state);
        dest.writeString(qr_code);
        dest.writeInt(is_audit);
        dest.writeInt(store_recommend);
        dest.writeString(avatar);
        dest.writeString(store_subdomain);
        dest.writeInt(store_score);
        dest.writeInt(vip);
        dest.writeString(close_reason);
        dest.writeString(wx_account);
        dest.writeString(email_code);
        dest.writeString(email);
        dest.writeDouble(attitude);
        dest.writeDouble(speed);
        dest.writeString(memo);
        dest.writeDouble(minprice);
        dest.writeString(logo);
        dest.writeString(pic);
        dest.writeString(side);
        dest.writeString(subway);
        dest.writeString(map);
        dest.writeString(add_time);
        dest.writeString(bus);
        dest.writeString(tag);
        dest.writeString(distance);
        dest.writeString(business_district);
        dest.writeString(businesstype);
        dest.writeString(businesstime);
        dest.writeString(businessscope);
        dest.writeString(city_id);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(area_id);
        dest.writeString(mall_id);
        dest.writeString(payway);
        dest.writeInt(discounts);
        dest.writeString(typeName);
        dest.writeString(telephone);
        dest.writeString(praise);
        dest.writeString(business_license);
        dest.writeInt(type);
        dest.writeInt(purchaseQuantity);
        dest.writeDouble(totalPrice);
        dest.writeInt(favorites);
        dest.writeInt(job_count);
        // writeTypedList writes the length and then each element's own writeToParcel output
        // without its class, which is why the reader must supply each element type's CREATOR.
        dest.writeTypedList(goods);
        dest.writeParcelable(owner, flags);
        dest.writeTypedList(comment);
        dest.writeTypedList(banner);
        dest.writeTypedList(manager);
        dest.writeParcelable(area, flags);
        // The trailing fields go after area, matching where the constructor reads them.
        dest.writeString(viewcount);
        dest.writeString(friend);
        dest.writeString(share_title);
        dest.writeString(share_url);
        dest.writeString(status);
        dest.writeInt(group_status);
        dest.writeInt(isingroup);
    }
}
