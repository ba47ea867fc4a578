/*
 * Holds summary totals plus a list of FinancialTotalMonthInfo rows, and implements Parcelable.
 * writeToParcel writes current_total, balance and then the rows, and the protected constructor
 * reads exactly those three in the same order. borrow_total, pre_amount_total and
 * pre_pay_amount_total are not part of the parcel, so on an instance rebuilt from a Parcel they
 * are null.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FinancialTotalMonthBean implements Parcelable {

    private String borrow_total;
    private String pre_amount_total;
    private String pre_pay_amount_total;
    private String current_total;
    private String balance;
    private List<FinancialTotalMonthInfo> data;

    public String getBorrow_total() {
        return borrow_total;
    }

    public String getPre_amount_total() {
        return pre_amount_total;
    }

    public String getPre_pay_amount_total() {
        return pre_pay_amount_total;
    }

    public void setBorrow_total(String borrow_total) {
        this.borrow_total = borrow_total;
    }

    public void setPre_amount_total(String pre_amount_total) {
        this.pre_amount_total = pre_amount_total;
    }

    public void setPre_pay_amount_total(String pre_pay_amount_total) {
        this.pre_pay_amount_total = pre_pay_amount_total;
    }

    public String getCurrent_total() {
        return current_total;
    }

    public void setCurrent_total(String current_total) {
        this.current_total = current_total;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<FinancialTotalMonthInfo> getData() {
        return data;
    }

    public void setData(List<FinancialTotalMonthInfo> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads current_total, balance, then the list, so
        // any new field must be added at the same position on both sides.
        dest.writeString(this.current_total);
        dest.writeString(this.balance);
        dest.writeTypedList(this.data);
    }

    public FinancialTotalMonthBean() {
    }

    protected FinancialTotalMonthBean(Parcel in) {
        this.current_total = in.readString();
        this.balance = in.readString();
        // Rows are rebuilt one by one through FinancialTotalMonthInfo.CREATOR; a null list written
        // above comes back as null.
        this.data = in.createTypedArrayList(FinancialTotalMonthInfo.CREATOR);
    }

    /**
     * Found by name by Android when unparceling; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<FinancialTotalMonthBean> CREATOR = new Creator<FinancialTotalMonthBean>() {
        @Override
        public FinancialTotalMonthBean createFromParcel(Parcel source) {
            return new FinancialTotalMonthBean(source);
        }

        @Override
        public FinancialTotalMonthBean[] newArray(int size) {
            return new FinancialTotalMonthBean[size];
        }
    };
}
