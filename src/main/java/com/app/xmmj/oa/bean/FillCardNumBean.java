/*
 * Keeps a card-correction quota as c_count, a String, and a current figure as now, an int, and
 * implements Parcelable. Both fields are written and read in the same order. now defaults to 0 and
 * c_count to null. Comparing the two needs c_count to be parsed first. For example, "10" must
 * become 10 before it can be compared with now.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 补卡次数bean
 */
public class FillCardNumBean implements Parcelable {

    /**
     * c_count : 10
     * now : 0
     */

    private String c_count;
    private int now;

    public String getC_count() {
        return c_count;
    }

    public void setC_count(String c_count) {
        this.c_count = c_count;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    /**
     * Android locates this static CREATOR by name to rebuild the bean from a parcel.
     */
    public static final Creator<FillCardNumBean> CREATOR = new Creator<FillCardNumBean>() {
        @Override
        public FillCardNumBean createFromParcel(Parcel in) {
            return new FillCardNumBean(in);
        }

        @Override
        public FillCardNumBean[] newArray(int size) {
            return new FillCardNumBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c_count);
        dest.writeInt(this.now);
    }

    public FillCardNumBean() {
    }

    protected FillCardNumBean(Parcel in) {
        this.c_count = in.readString();
        this.now = in.readInt();
    }
}
