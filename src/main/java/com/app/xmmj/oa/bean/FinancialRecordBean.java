/*
 * Holds record totals, an is_add string and a list of FinancialRecordInfo entries, and makes them
 * passable between Android components as a Parcelable. writeToParcel writes the five strings and
 * then the list, and the protected Parcel constructor reads them back in that same order, with
 * CREATOR calling that constructor when Android rebuilds the object.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FinancialRecordBean implements Parcelable{

    private String total_amount;
    private String pay_amount;
    private String income_amount;
    private String is_add;
    private String overall_balance;
    private List<FinancialRecordInfo> data;

    public String getOverall_balance() {
        return overall_balance;
    }

    public void setOverall_balance(String overall_balance) {
        this.overall_balance = overall_balance;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public String getIs_add() {
        return is_add;
    }

    public void setIs_add(String is_add) {
        this.is_add = is_add;
    }

    public List<FinancialRecordInfo> getData() {
        return data;
    }

    public void setData(List<FinancialRecordInfo> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // swapping or adding a field on one side only would shift every later value into the wrong
        // field.
        dest.writeString(this.total_amount);
        dest.writeString(this.pay_amount);
        dest.writeString(this.income_amount);
        dest.writeString(this.is_add);
        dest.writeString(this.overall_balance);
        // writeTypedList marks a null list so that createTypedArrayList gives null back rather
        // than an empty list.
        dest.writeTypedList(this.data);
    }

    /**
     * No-arg constructor for building an instance and filling it through the setters.
     */
    public FinancialRecordBean() {
    }

    protected FinancialRecordBean(Parcel in) {
        this.total_amount = in.readString();
        this.pay_amount = in.readString();
        this.income_amount = in.readString();
        this.is_add = in.readString();
        this.overall_balance = in.readString();
        // Each element is rebuilt through FinancialRecordInfo.CREATOR, so that class must stay
        // Parcelable with a matching CREATOR.
        this.data = in.createTypedArrayList(FinancialRecordInfo.CREATOR);
    }

    /**
     * Android looks up this public static field by name to unparcel the class; newArray supplies
     * typed arrays when instances are parcelled as an array.
     */
    public static final Creator<FinancialRecordBean> CREATOR = new Creator<FinancialRecordBean>() {
        @Override
        public FinancialRecordBean createFromParcel(Parcel source) {
            return new FinancialRecordBean(source);
        }

        @Override
        public FinancialRecordBean[] newArray(int size) {
            return new FinancialRecordBean[size];
        }
    };
}
