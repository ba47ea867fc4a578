/*
 * Holds six integer order counts, one for each order state plus an overall count, and moves them
 * through a Parcel as six ints in declaration order. Because every field is an int, an unset count
 * reads as 0 rather than null. Nothing here derives the overall count from the others; it is
 * whatever value was set.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerOrderUnreadBean implements Parcelable {

    private int prepare_pay_count;     //待付款
    private int prepare_delivery_count;   //待取货
    private int been_shipped_count;    //待发货
    private int seller_done_count;     //已完成
    private int after_sales_count;    //售后
    /**
     * No check ties this value to the other five: counts of 1, 2, 0, 3 and 1 need not give 7 here.
     */
    private int seller_order_all_count;  //全部

    public int getPrepare_pay_count() {
        return prepare_pay_count;
    }

    public void setPrepare_pay_count(int prepare_pay_count) {
        this.prepare_pay_count = prepare_pay_count;
    }

    public int getPrepare_delivery_count() {
        return prepare_delivery_count;
    }

    public void setPrepare_delivery_count(int prepare_delivery_count) {
        this.prepare_delivery_count = prepare_delivery_count;
    }

    public int getBeen_shipped_count() {
        return been_shipped_count;
    }

    public void setBeen_shipped_count(int been_shipped_count) {
        this.been_shipped_count = been_shipped_count;
    }

    public int getSeller_done_count() {
        return seller_done_count;
    }

    public void setSeller_done_count(int seller_done_count) {
        this.seller_done_count = seller_done_count;
    }

    public int getAfter_sales_count() {
        return after_sales_count;
    }

    public void setAfter_sales_count(int after_sales_count) {
        this.after_sales_count = after_sales_count;
    }

    public int getSeller_order_all_count() {
        return seller_order_all_count;
    }

    public void setSeller_order_all_count(int seller_order_all_count) {
        this.seller_order_all_count = seller_order_all_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because all six values are ints, swapping two lines in only one of the two methods would
        // not fail at runtime but would silently exchange two counts.
        dest.writeInt(this.prepare_pay_count);
        dest.writeInt(this.prepare_delivery_count);
        dest.writeInt(this.been_shipped_count);
        dest.writeInt(this.seller_done_count);
        dest.writeInt(this.after_sales_count);
        dest.writeInt(this.seller_order_all_count);
    }

    /**
     * All counts start at 0.
     */
    public SellerOrderUnreadBean() {
    }

    protected SellerOrderUnreadBean(Parcel in) {
        this.prepare_pay_count = in.readInt();
        this.prepare_delivery_count = in.readInt();
        this.been_shipped_count = in.readInt();
        this.seller_done_count = in.readInt();
        this.after_sales_count = in.readInt();
        this.seller_order_all_count = in.readInt();
    }

    /**
     * CREATOR is the public static field the Parcelable contract requires for unmarshalling.
     */
    public static final Parcelable.Creator<SellerOrderUnreadBean> CREATOR = new Parcelable.Creator<SellerOrderUnreadBean>() {
        @Override
        public SellerOrderUnreadBean createFromParcel(Parcel source) {
            return new SellerOrderUnreadBean(source);
        }

        @Override
        public SellerOrderUnreadBean[] newArray(int size) {
            return new SellerOrderUnreadBean[size];
        }
    };
}
