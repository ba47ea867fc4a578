/*
 * Holds one shop order as a mutable record with public fields and lets it pass between Android
 * components as a Parcelable. writeToParcel writes every String and int field in a fixed sequence,
 * then each of the two lists behind a presence byte. The Parcel constructor reads them back in
 * that same sequence, and CREATOR hands that constructor to the framework. Ids, times and amounts
 * stay strings, as in the sample, while the order and party status flags are ints.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.city.bean.DrawbackBean;

import java.util.ArrayList;

/**
 * 订单信息
 */

public class Order implements Parcelable {
    public String pay_id;
    public String order_id;
    /**
     * buyer_member_id : 391
     * order_sn : 45
     * cancel_time : 1522732018
     * drawback_status : 1
     * store_id : 21
     * add_time : 1465293123
     * state_desc : 待发货
     * order_amount : 698.00
     * pay_amount : 687.00
     * shipping_fee : 0.00
     * spec_value :
     * if_deliver : 0
     * if_cancel : 0
     * if_receive : 0
     * seller_status : 1
     * buyer_status : 1
     * drawback : {"add_time":"1458185857","status":1,"reason":"1\r\n","refusereason":"","stauts":"1","drawback_order_id":1}
     * goods : [{"goods_id":102,"goods_name":"xiaomi iphone6 详细传说  xin1  正在策划","goods_price":"0.01","goods_num":"1","goods_image":"store_goods/3/3_05040441264395398.jpg_240.jpg","goods_type":"1"},{"goods_id":107,"goods_name":"俄罗斯劈腿 Samsung i9190","goods_price":"687.00","goods_num":"1","goods_image":""}]
     */

    public String buyer_member_id;
    public String order_sn;
    public String cancel_time;
    public String drawback_status;
    public String store_id;
    public String add_time;
    public String state_desc;
    public String order_amount;
    public String pay_amount;
    public String shipping_fee;
    public String spec_value;
    public int if_deliver;
    public int if_cancel;
    public int if_receive;
    public int seller_status;
    public int buyer_status;
    /**
     * Nested refund record, shaped like the drawback object in the sample above.
     */
    public DrawbackBean drawback;
    public String buyer_name;
    public ArrayList<Goods> goods;
    public ArrayList<AddressInfo> address;
    public String pay_type;
    public String store_name;
    public String qr;
    public String image;

    /**
     * Leaves every field null or 0 for the caller to fill.
     */
    public Order() {}

    /**
     * Parcel values carry no names, so each read must match the write at the same position;
     * swapping the spec_value and store_name reads, for example, would put each value into the
     * other field.
     */
    protected Order(Parcel in) {
        pay_id = in.readString();
        order_id = in.readString();
        buyer_member_id = in.readString();
        order_sn = in.readString();
        add_time = in.readString();
        spec_value = in.readString();
        store_name = in.readString();
        store_id = in.readString();
        state_desc = in.readString();
        order_amount = in.readString();
        pay_amount = in.readString();
        image = in.readString();
        qr = in.readString();

        shipping_fee = in.readString();
        if_deliver = in.readInt();
        if_cancel = in.readInt();
        if_receive = in.readInt();
        seller_status = in.readInt();
        buyer_status = in.readInt();
        pay_type = in.readString();
        buyer_name = in.readString();
        cancel_time = in.readString();
        drawback_status = in.readString();
        // A 0x01 flag means a list follows; any other byte leaves goods null, matching the lone
        // 0x00 written for a null list.
        if (in.readByte() == 0x01) {
            goods = new ArrayList<>();
            // Goods' class loader is passed so readList can resolve the element classes it finds
            // in the parcel.
            in.readList(goods, Goods.class.getClassLoader());
        } else {
            goods = null;
        }
        if (in.readByte() == 0x01) {
            address = new ArrayList<>();
            in.readList(address, AddressInfo.class.getClassLoader());
        } else {
            address = null;
        }
    }

    /**
     * The framework uses this to rebuild single orders from a parcel and to allocate arrays of
     * them.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence here must mirror the Parcel constructor exactly; a field added on one
     * side only shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(order_id);
        dest.writeString(buyer_member_id);
        dest.writeString(order_sn);
        dest.writeString(add_time);
        dest.writeString(spec_value);
        dest.writeString(store_name);
        dest.writeString(store_id);
        dest.writeString(state_desc);
        dest.writeString(order_amount);
        dest.writeString(pay_amount);
        dest.writeString(image);
        dest.writeString(qr);

        dest.writeString(shipping_fee);
        dest.writeInt(if_deliver);
        dest.writeInt(if_cancel);
        dest.writeInt(if_receive);
        dest.writeInt(seller_status);
        dest.writeInt(buyer_status);
        dest.writeString(pay_type);
        dest.writeString(buyer_name);
        dest.writeString(cancel_time);
        dest.writeString(drawback_status);
        // A null list is written as 0x00 alone, and a non-null one, even an empty one, as 0x01
        // plus the list, so an empty list comes back empty rather than null.
        if (goods == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(goods);
        }
        if (address == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(address);
        }
    }
}
