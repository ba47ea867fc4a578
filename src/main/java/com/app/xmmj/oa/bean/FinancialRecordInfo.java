/*
 * Holds a finance record as strings, plus an int operation and a String array of pictures, and
 * implements Parcelable so it can be passed in a Parcel. writeToParcel and the Parcel constructor
 * move the fourteen fields in the same order, and CREATOR gives the framework both the single and
 * the array factory.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A finance record: title, content, category, amount, date and pictures.
 */
public class FinancialRecordInfo implements Parcelable {

    private String amount;
    private String category_id;
    private String category_name;
    private String content;
    private String day_id;
    private String id;
    private String mouth_id;
    private int operation;
    private String pay_amount;
    private String[] pics;
    private String title;
    private String type;
    private String update_time;
    private String year_id;

    /**
     * The empty constructor leaves every field null, or 0 for operation, and there are no setters
     * to change them afterwards.
     */
    public FinancialRecordInfo() {
    }

    public String getAmount() {
        return amount;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getContent() {
        return content;
    }

    public String getDay_id() {
        return day_id;
    }

    public String getId() {
        return id;
    }

    public String getMouth_id() {
        return mouth_id;
    }

    public int getOperation() {
        return operation;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String[] getPics() {
        return pics;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getYear_id() {
        return year_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. The Parcel constructor must read the
        // same fields in the same order and with matching types, or every later field is read
        // shifted, so a new field has to go in at the same position in both.
        dest.writeString(this.amount);
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        dest.writeString(this.content);
        dest.writeString(this.day_id);
        dest.writeString(this.id);
        dest.writeString(this.mouth_id);
        dest.writeInt(this.operation);
        dest.writeString(this.pay_amount);
        // writeStringArray also accepts a null array, and createStringArray below turns it back
        // into null.
        dest.writeStringArray(this.pics);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.update_time);
        dest.writeString(this.year_id);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, using readInt for
     * operation to match writeInt.
     */
    protected FinancialRecordInfo(Parcel in) {
        this.amount = in.readString();
        this.category_id = in.readString();
        this.category_name = in.readString();
        this.content = in.readString();
        this.day_id = in.readString();
        this.id = in.readString();
        this.mouth_id = in.readString();
        this.operation = in.readInt();
        this.pay_amount = in.readString();
        this.pics = in.createStringArray();
        this.title = in.readString();
        this.type = in.readString();
        this.update_time = in.readString();
        this.year_id = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel goes through the Parcel constructor, and newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<FinancialRecordInfo> CREATOR = new Creator<FinancialRecordInfo>() {
        @Override
        public FinancialRecordInfo createFromParcel(Parcel source) {
            return new FinancialRecordInfo(source);
        }

        @Override
        public FinancialRecordInfo[] newArray(int size) {
            return new FinancialRecordInfo[size];
        }
    };
}
