/*
 * Holds a current total, a balance and a list of FinancialTotalQuarterInfo rows, and implements
 * Parcelable so the whole set can travel between Android components. The three fields are written
 * in a fixed order and read back in that same order by the protected constructor, which CREATOR
 * calls.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FinancialTotalQuarterBean implements Parcelable {

    private String current_total;
    private String balance;
    private List<FinancialTotalQuarterInfo> data;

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

    public List<FinancialTotalQuarterInfo> getData() {
        return data;
    }

    public void setData(List<FinancialTotalQuarterInfo> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.current_total);
        dest.writeString(this.balance);
        // The list goes last, and each element is written through its own writeToParcel.
        dest.writeTypedList(this.data);
    }

    public FinancialTotalQuarterBean() {
    }

    protected FinancialTotalQuarterBean(Parcel in) {
        this.current_total = in.readString();
        this.balance = in.readString();
        // Rows are rebuilt via FinancialTotalQuarterInfo.CREATOR; a null list round-trips as null.
        this.data = in.createTypedArrayList(FinancialTotalQuarterInfo.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<FinancialTotalQuarterBean> CREATOR = new Parcelable.Creator<FinancialTotalQuarterBean>() {
        @Override
        public FinancialTotalQuarterBean createFromParcel(Parcel source) {
            return new FinancialTotalQuarterBean(source);
        }

        @Override
        public FinancialTotalQuarterBean[] newArray(int size) {
            return new FinancialTotalQuarterBean[size];
        }
    };
}
