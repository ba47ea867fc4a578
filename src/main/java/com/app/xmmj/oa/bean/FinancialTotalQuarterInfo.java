/*
 * One row of per-quarter figures: year and quarter identifiers with income, pay and total amounts,
 * all strings. It is Parcelable so FinancialTotalQuarterBean can write and rebuild its list of
 * rows, and writeToParcel and the protected constructor move the five fields in the same order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialTotalQuarterInfo implements Parcelable {

    private String year_id;
    private String quarter_id;
    private String income_amount;
    private String pay_amount;
    /**
     * Stored as given, not computed from income_amount and pay_amount.
     */
    private String total;

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public String getQuarter_id() {
        return quarter_id;
    }

    public void setQuarter_id(String quarter_id) {
        this.quarter_id = quarter_id;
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
        // The order year_id, quarter_id, income_amount, pay_amount, total must stay identical to
        // the reads in the constructor below.
        dest.writeString(this.year_id);
        dest.writeString(this.quarter_id);
        dest.writeString(this.income_amount);
        dest.writeString(this.pay_amount);
        dest.writeString(this.total);
    }

    public FinancialTotalQuarterInfo() {
    }

    /**
     * Reads in write order, so the new object gets exactly the strings that were written, nulls
     * included.
     */
    protected FinancialTotalQuarterInfo(Parcel in) {
        this.year_id = in.readString();
        this.quarter_id = in.readString();
        this.income_amount = in.readString();
        this.pay_amount = in.readString();
        this.total = in.readString();
    }

    /**
     * Used by FinancialTotalQuarterBean to rebuild each row of its list.
     */
    public static final Parcelable.Creator<FinancialTotalQuarterInfo> CREATOR = new Parcelable.Creator<FinancialTotalQuarterInfo>() {
        @Override
        public FinancialTotalQuarterInfo createFromParcel(Parcel source) {
            return new FinancialTotalQuarterInfo(source);
        }

        @Override
        public FinancialTotalQuarterInfo[] newArray(int size) {
            return new FinancialTotalQuarterInfo[size];
        }
    };
}
