/*
 * Carries one package order (cash, pay_id, order_amount, order_name and number) and passes it
 * between components through a Parcel. writeToParcel and the Parcel constructor must keep the same
 * order of five values, two of which are ints.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPackageBean implements Parcelable {

    private String cash;
    /**
     * pay_id and number are ints and default to 0 when never set.
     */
    private int pay_id;
    private String order_amount;
    private String order_name;
    private int number;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public int getPay_id() {
        return pay_id;
    }

    public void setPay_id(int pay_id) {
        this.pay_id = pay_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is string, int, string, string, int. Swapping any two lines would make a
        // readInt consume string data on the reading side.
        dest.writeString(this.cash);
        dest.writeInt(this.pay_id);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_name);
        dest.writeInt(this.number);
    }

    public OrderPackageBean() {
    }

    /**
     * Reads the five values back in exactly the writeToParcel order.
     */
    protected OrderPackageBean(Parcel in) {
        this.cash = in.readString();
        this.pay_id = in.readInt();
        this.order_amount = in.readString();
        this.order_name = in.readString();
        this.number = in.readInt();
    }

    /**
     * CREATOR is the public static field the Parcelable contract requires for unmarshalling.
     */
    public static final Parcelable.Creator<OrderPackageBean> CREATOR = new Parcelable.Creator<OrderPackageBean>() {
        @Override
        public OrderPackageBean createFromParcel(Parcel source) {
            return new OrderPackageBean(source);
        }

        @Override
        public OrderPackageBean[] newArray(int size) {
            return new OrderPackageBean[size];
        }
    };
}
