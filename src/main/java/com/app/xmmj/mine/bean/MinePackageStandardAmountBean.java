/*
 * Holds the payable amount and period details of one package (name, amount, combo id and type,
 * year_num, mouth_num, store type, start and expire times) and moves them between Android
 * components through a Parcel. writeToParcel and the Parcel constructor handle the same nine
 * fields in the same order, and CREATOR is the entry point the framework uses to rebuild an
 * instance. Any field that is added or moved must change both methods in step. Amount and times
 * are kept as strings, so nothing here parses them or checks their range.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MinePackageStandardAmountBean implements Parcelable {

    private String name;
    private String pay_amount;
    private String combo_id;
    /**
     * Stored as a string code, so callers must compare it with string equality against "1" or "2",
     * not as an int.
     */
    private String combo_type;  //1主题式2经典
    private String year_num;
    /**
     * mouth_num is the only int field: it is 0 when never set, cannot be null, and is written with
     * writeInt rather than writeString.
     */
    private int mouth_num;
    private String store_type; //1商家2公司
    private String combo_start_time; //套餐开启时间
    private String combo_expire_time; //套餐过期时间

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getCombo_id() {
        return combo_id;
    }

    public void setCombo_id(String combo_id) {
        this.combo_id = combo_id;
    }

    public String getCombo_type() {
        return combo_type;
    }

    public void setCombo_type(String combo_type) {
        this.combo_type = combo_type;
    }

    public String getYear_num() {
        return year_num;
    }

    public void setYear_num(String year_num) {
        this.year_num = year_num;
    }

    public int getMouth_num() {
        return mouth_num;
    }

    public void setMouth_num(int mouth_num) {
        this.mouth_num = mouth_num;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getCombo_start_time() {
        return combo_start_time;
    }

    public void setCombo_start_time(String combo_start_time) {
        this.combo_start_time = combo_start_time;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public void setCombo_expire_time(String combo_expire_time) {
        this.combo_expire_time = combo_expire_time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: five strings, then mouth_num as an int, then three
        // more strings. The Parcel constructor must read in exactly this sequence, or values shift
        // into the wrong fields.
        dest.writeString(this.name);
        dest.writeString(this.pay_amount);
        dest.writeString(this.combo_id);
        dest.writeString(this.combo_type);
        dest.writeString(this.year_num);
        dest.writeInt(this.mouth_num);
        dest.writeString(this.store_type);
        dest.writeString(this.combo_start_time);
        dest.writeString(this.combo_expire_time);
    }

    /**
     * Leaves every String field null and mouth_num at 0 until setters fill them.
     */
    public MinePackageStandardAmountBean() {
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR; a null written by writeString
     * comes back as null from readString.
     */
    protected MinePackageStandardAmountBean(Parcel in) {
        this.name = in.readString();
        this.pay_amount = in.readString();
        this.combo_id = in.readString();
        this.combo_type = in.readString();
        this.year_num = in.readString();
        this.mouth_num = in.readInt();
        this.store_type = in.readString();
        this.combo_start_time=in.readString();
        this.combo_expire_time=in.readString();
    }

    /**
     * Must be a public static final field named CREATOR, because the Parcelable contract looks it
     * up by that name when unmarshalling.
     */
    public static final Parcelable.Creator<MinePackageStandardAmountBean> CREATOR = new Parcelable.Creator<MinePackageStandardAmountBean>() {
        @Override
        public MinePackageStandardAmountBean createFromParcel(Parcel source) {
            return new MinePackageStandardAmountBean(source);
        }

        @Override
        public MinePackageStandardAmountBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new MinePackageStandardAmountBean[size];
        }
    };
}
