/*
 * Represents one account record as public fields, ten strings and two BigDecimal values, and
 * parcels them. The fields are read and written directly, with no getters or setters. The Creator
 * builds an empty bean and assigns each field in writeToParcel order, so the two methods must
 * change together.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class WalletAccountDetailBean implements Parcelable{

        public String id;  //账户流水记录id
        public String order_sn;
        public String rp_id;
        public String status; //状态 0=失败,1=成功,2=已退款  ，status为0是已退款
        public String description; //更多说明
        public String stype;
        public String type; //1=支出,2=收入,3=退款，
        public String transfer_id;
        public String time;
        public String withdraw_id;//用户订单ID
        /**
         * Both amounts start at BigDecimal zero, so a new bean never holds null here unless a
         * caller assigns null.
         */
        public BigDecimal cash = new BigDecimal(0); //用户余额
        public BigDecimal amount = new BigDecimal(0); //用户余额


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.order_sn);
        dest.writeString(this.rp_id);
        dest.writeString(this.status);
        dest.writeString(this.description);
        dest.writeString(this.stype);
        dest.writeString(this.type);
        dest.writeString(this.transfer_id);
        dest.writeString(this.time);
        dest.writeString(this.withdraw_id);
        // writeValue tags each value with its type; BigDecimal is not a Parcel primitive, so it
        // goes through the Serializable path, and a null is written as null.
        dest.writeValue(this.cash);
        dest.writeValue(this.amount);
    }

    public static final Creator<WalletAccountDetailBean> CREATOR = new Creator<WalletAccountDetailBean>() {
        @Override
        public WalletAccountDetailBean createFromParcel(Parcel in) {
            // The no-arg instance starts with zero amounts; every field is then overwritten from
            // the parcel.
            WalletAccountDetailBean bean= new WalletAccountDetailBean();
            bean.id  =in.readString ();
            bean.order_sn  =in.readString ();
            bean.rp_id  =in.readString ();
            bean.status  =in.readString ();
            bean.description  =in.readString ();
            bean.stype  =in.readString ();
            bean.type  =in.readString ();
            bean.transfer_id  =in.readString ();
            bean.time  =in.readString ();
            bean.withdraw_id  =in.readString ();
            // readValue returns Object, so a cast is needed; cash must be read before amount to
            // match the write order.
            bean.cash  =(BigDecimal) in.readValue (BigDecimal.class.getClassLoader ());
            bean.amount  =(BigDecimal) in.readValue (BigDecimal.class.getClassLoader ());
            return bean;
        }

        @Override
        public WalletAccountDetailBean[] newArray(int size) {
            return new WalletAccountDetailBean[size];
        }
    };
}
