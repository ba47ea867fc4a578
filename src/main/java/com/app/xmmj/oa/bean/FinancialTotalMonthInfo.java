/*
 * Represents one row of period figures: year, mouth_id, quarter and half-year identifiers with
 * income, pay, total and balance amounts, all as strings. It implements Parcelable so rows can be
 * carried inside FinancialTotalMonthBean's parcel, which rebuilds them through CREATOR.
 * writeToParcel and the protected constructor move all eight fields in the same fixed order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialTotalMonthInfo implements Parcelable {

    private String year_id;
    /**
     * The field, getter and setter all use the name mouth_id, so callers must use that exact
     * spelling.
     */
    private String mouth_id;
    private String income_amount;
    private String pay_amount;
    /**
     * total is stored, not computed from income_amount and pay_amount, so it reflects only what
     * was set.
     */
    private String total;
    private String quarter_id;
    private String half_year;
    private String overall_balance;

    public String getOverall_balance() {
        return overall_balance;
    }

    public void setOverall_balance(String overall_balance) {
        this.overall_balance = overall_balance;
    }

    public String getQuarter_id() {
        return quarter_id;
    }

    public String getHalf_year() {
        return half_year;
    }

    public void setHalf_year(String half_year) {
        this.half_year = half_year;
    }

    public void setQuarter_id(String quarter_id) {
        this.quarter_id = quarter_id;
    }

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public void setMouth_id(String mouth_id) {
        this.mouth_id = mouth_id;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All eight strings are written in this order and read back in the same order by the
        // Parcel constructor; a null string round-trips as null.
        dest.writeString(this.year_id);
        dest.writeString(this.mouth_id);
        dest.writeString(this.income_amount);
        dest.writeString(this.pay_amount);
        dest.writeString(this.total);
        dest.writeString(this.quarter_id);
        dest.writeString(this.half_year);
        dest.writeString(this.overall_balance);
    }

    public FinancialTotalMonthInfo() {
    }

    /**
     * Reading order mirrors writeToParcel; reordering either side without the other would put
     * values into the wrong fields, for example year_id would receive the mouth_id value.
     */
    protected FinancialTotalMonthInfo(Parcel in) {
        this.year_id = in.readString();
        this.mouth_id = in.readString();
        this.income_amount = in.readString();
        this.pay_amount = in.readString();
        this.total = in.readString();
        this.quarter_id = in.readString();
        this.half_year = in.readString();
        this.overall_balance = in.readString();
    }

    /**
     * Used by FinancialTotalMonthBean's createTypedArrayList to rebuild each row from the Parcel.
     */
    public static final Creator<FinancialTotalMonthInfo> CREATOR = new Creator<FinancialTotalMonthInfo>() {
        @Override
        public FinancialTotalMonthInfo createFromParcel(Parcel source) {
            return new FinancialTotalMonthInfo(source);
        }

        @Override
        public FinancialTotalMonthInfo[] newArray(int size) {
            return new FinancialTotalMonthInfo[size];
        }
    };
}
