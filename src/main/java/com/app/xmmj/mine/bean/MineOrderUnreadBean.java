/*
 * Carries badge counts for order states, after-sales, all orders, resumes and messages, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the eight fields in the same order, and CREATOR rebuilds the bean through that
 * constructor.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineOrderUnreadBean implements Parcelable {

    /**
     * The six order counts are strings, so they may be null or non-numeric; callers must parse
     * them before any arithmetic.
     */
    private String prepare_pay_count;
    private String prepare_delivery_count;
    private String prepare_sign_count;
    private String prepare_comment_count;
    private String after_sales_count;
    private String my_order_all_count;
    /**
     * Ints, so an unset count reads as 0.
     */
    private int resume_count;
    private int my_message_count;

    public String getPrepare_pay_count() {
        return prepare_pay_count;
    }

    public void setPrepare_pay_count(String prepare_pay_count) {
        this.prepare_pay_count = prepare_pay_count;
    }

    public String getPrepare_delivery_count() {
        return prepare_delivery_count;
    }

    public void setPrepare_delivery_count(String prepare_delivery_count) {
        this.prepare_delivery_count = prepare_delivery_count;
    }

    public String getPrepare_sign_count() {
        return prepare_sign_count;
    }

    public void setPrepare_sign_count(String prepare_sign_count) {
        this.prepare_sign_count = prepare_sign_count;
    }

    public String getPrepare_comment_count() {
        return prepare_comment_count;
    }

    public void setPrepare_comment_count(String prepare_comment_count) {
        this.prepare_comment_count = prepare_comment_count;
    }

    public String getAfter_sales_count() {
        return after_sales_count;
    }

    public void setAfter_sales_count(String after_sales_count) {
        this.after_sales_count = after_sales_count;
    }

    public String getMy_order_all_count() {
        return my_order_all_count;
    }

    public void setMy_order_all_count(String my_order_all_count) {
        this.my_order_all_count = my_order_all_count;
    }

    public int getResume_count() {
        return resume_count;
    }

    public void setResume_count(int resume_count) {
        this.resume_count = resume_count;
    }

    public int getMy_message_count() {
        return my_message_count;
    }

    public void setMy_message_count(int my_message_count) {
        this.my_message_count = my_message_count;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prepare_pay_count);
        dest.writeString(this.prepare_delivery_count);
        dest.writeString(this.prepare_sign_count);
        dest.writeString(this.prepare_comment_count);
        dest.writeString(this.after_sales_count);
        dest.writeString(this.my_order_all_count);
        dest.writeInt(this.resume_count);
        dest.writeInt(this.my_message_count);
    }

    /**
     * Leaves the six strings null and both ints 0.
     */
    public MineOrderUnreadBean() {
    }

    protected MineOrderUnreadBean(Parcel in) {
        this.prepare_pay_count = in.readString();
        this.prepare_delivery_count = in.readString();
        this.prepare_sign_count = in.readString();
        this.prepare_comment_count = in.readString();
        this.after_sales_count = in.readString();
        this.my_order_all_count = in.readString();
        this.resume_count = in.readInt();
        this.my_message_count = in.readInt();
    }

    /**
     * Android looks up this exact public static field name when unparceling; it only forwards to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<MineOrderUnreadBean> CREATOR = new Parcelable.Creator<MineOrderUnreadBean>() {
        @Override
        public MineOrderUnreadBean createFromParcel(Parcel source) {
            return new MineOrderUnreadBean(source);
        }

        @Override
        public MineOrderUnreadBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new MineOrderUnreadBean[size];
        }
    };
}
