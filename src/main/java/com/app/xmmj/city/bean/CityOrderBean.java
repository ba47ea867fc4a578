/*
 * Holds one city order for display, with money amounts as BigDecimal and most other values as
 * strings, and lets it pass between Android components as a Parcelable. A parcel has no field
 * names, so writeToParcel and the Parcel constructor must walk the same fields in the same order.
 * CREATOR is the entry point Android calls to rebuild an order. Only the fields written in
 * writeToParcel survive a round trip.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Filename:com.app.xmmj.city.bean.CityOrderBean.java
 */
public class CityOrderBean implements Parcelable {
    public String pay_id;
    public String order_id;
    public String buyer_member_id;
    public String seller_member_id;
    public String order_sn;
    public String store_name;
    public String store_id;
    public String drawback_status;
    public String add_time;
    /**
     * Starts at zero so a new order can be summed or shown without a null check; a parcel round
     * trip still restores null if null was written.
     */
    public BigDecimal order_amount = new BigDecimal(0);
    public String order_type;//订单类型
    public String buyer_status;
    public String seller_status;
    public String order_out;
    public BigDecimal pay_amount = new BigDecimal(0);
    public BigDecimal total_pay_amount = new BigDecimal(0);
    public BigDecimal price = new BigDecimal(0);
    public String use_time;
    public String qrurl;//二维码
    public String buyer_name;//购买人名称
    public AddressInfo address;//商品配送地址


    public ArrayList<ManageBean> manager;

    public DrawbackBean drawback;

    public String discount_amount;
    public String card_amount;
    public String amount;
    public String cancel_time;
    public ArrayList<Goods> goods;

    public CityOrderBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor mirrors one for one. Address,
     * manager and drawback are not written, so a rebuilt order has them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pay_id);
        dest.writeString(this.order_id);
        dest.writeString(this.buyer_member_id);
        dest.writeString(this.seller_member_id);
        dest.writeString(this.order_sn);
        dest.writeString(this.store_name);
        dest.writeString(this.store_id);
        dest.writeString(this.drawback_status);
        dest.writeString(this.add_time);
        // writeValue stores the BigDecimal as a serializable value, so null is accepted here and
        // comes back as null.
        dest.writeValue(this.order_amount);
        dest.writeString(this.order_type);
        dest.writeString(this.buyer_status);
        dest.writeString(this.seller_status);
        dest.writeString(this.order_out);
        // seller_status and buyer_status go out a second time at this point. The constructor reads
        // them again at the same slots, so both sequences must change together.
        dest.writeString(this.seller_status);
        dest.writeString(this.buyer_status);
        dest.writeValue(this.pay_amount);
        dest.writeValue(this.total_pay_amount);
        dest.writeValue(this.price);
        dest.writeString(this.use_time);
        dest.writeString(this.qrurl);
        dest.writeString(this.buyer_name);
        dest.writeString(this.discount_amount);
        dest.writeString(this.card_amount);
        dest.writeString(this.amount);
        dest.writeString(this.cancel_time);
        // A marker byte comes before goods so the reader can tell a null list from an empty one.
        // For example, a null list writes only the byte 0 and nothing after it.
        if (goods == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(goods);
        }
    }

    protected CityOrderBean(Parcel in) {
        this.pay_id = in.readString();
        this.order_id = in.readString();
        this.buyer_member_id = in.readString();
        this.seller_member_id = in.readString();
        this.order_sn = in.readString();
        this.store_name = in.readString();
        this.store_id = in.readString();
        this.drawback_status = in.readString();
        this.add_time = in.readString();
        // The cast matches the writeValue above; a null written there gives null here instead of
        // the zero default.
        this.order_amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.order_type = in.readString();
        this.buyer_status = in.readString();
        this.seller_status = in.readString();
        this.order_out = in.readString();
        this.seller_status = in.readString();
        this.buyer_status = in.readString();
        this.pay_amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.total_pay_amount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.use_time = in.readString();
        this.qrurl = in.readString();
        this.buyer_name = in.readString();
        this.discount_amount = in.readString();
        this.card_amount = in.readString();
        this.amount = in.readString();
        this.cancel_time = in.readString();
        // Only the marker 1 builds a list; any other byte leaves goods null, which matches the 0
        // written for a null list.
        if (in.readByte() == 0x01) {
            goods = new ArrayList<Goods>();
            in.readList(goods, Goods.class.getClassLoader());
        } else {
            goods = null;
        }
    }

    /**
     * Android looks up this static field by name to rebuild orders, and it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<CityOrderBean> CREATOR = new Parcelable
            .Creator<CityOrderBean>() {
        @Override
        public CityOrderBean createFromParcel(Parcel source) {
            return new CityOrderBean(source);
        }

        @Override
        public CityOrderBean[] newArray(int size) {
            return new CityOrderBean[size];
        }
    };
}
