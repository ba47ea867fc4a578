/*
 * Describes one selectable package: its prices, company, store and organize counts, and combo
 * type. It also carries two client-side fields, ischeck and selectnum, that record whether the
 * user picked it and how many. Every server value is a string; the two selection fields start at
 * false and 0. writeToParcel and the Parcel constructor move all seventeen fields in one fixed
 * order, so the selection state survives a trip through a Parcel along with the package data.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MinePackageStandardBean implements Parcelable {

    private String id;
    private String name;
    private String type;
    private String description;
    private String status;
    /**
     * Both prices are strings; code that totals them must parse them itself and handle null or
     * non-numeric text, because nothing here converts them.
     */
    private String mouth_price;
    private String year_price;
    private String add_time;
    /**
     * The six count fields are also strings, in pairs of entity count and member count for
     * company, store and organize.
     */
    private String company_num;
    private String company_member_num;
    private String store_num;
    private String store_member_num;
    private String organize_num;
    private String organize_member_num;
    private String combo_type;  //套餐类型1主题式2经典


    /**
     * Nothing in this class ties ischeck to selectnum, so a caller that changes one must update
     * the other itself; for example, setIscheck(true) leaves selectnum at 0.
     */
    private boolean ischeck=false; //是否被选中
    private int selectnum=0; //选中的数量

    public int getSelectnum() {
        return selectnum;
    }

    public void setSelectnum(int selectnum) {
        this.selectnum = selectnum;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMouth_price() {
        return mouth_price;
    }

    public void setMouth_price(String mouth_price) {
        this.mouth_price = mouth_price;
    }

    public String getYear_price() {
        return year_price;
    }

    public void setYear_price(String year_price) {
        this.year_price = year_price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCompany_num() {
        return company_num;
    }

    public void setCompany_num(String company_num) {
        this.company_num = company_num;
    }

    public String getCompany_member_num() {
        return company_member_num;
    }

    public void setCompany_member_num(String company_member_num) {
        this.company_member_num = company_member_num;
    }

    public String getStore_num() {
        return store_num;
    }

    public void setStore_num(String store_num) {
        this.store_num = store_num;
    }

    public String getStore_member_num() {
        return store_member_num;
    }

    public void setStore_member_num(String store_member_num) {
        this.store_member_num = store_member_num;
    }

    public String getOrganize_num() {
        return organize_num;
    }

    public void setOrganize_num(String organize_num) {
        this.organize_num = organize_num;
    }

    public String getOrganize_member_num() {
        return organize_member_num;
    }

    public void setOrganize_member_num(String organize_member_num) {
        this.organize_member_num = organize_member_num;
    }

    public String getCombo_type() {
        return combo_type;
    }

    public void setCombo_type(String combo_type) {
        this.combo_type = combo_type;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen strings are written first, in declaration order, then the flag byte, then
        // selectnum. The Parcel constructor relies on exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.description);
        dest.writeString(this.status);
        dest.writeString(this.mouth_price);
        dest.writeString(this.year_price);
        dest.writeString(this.add_time);
        dest.writeString(this.company_num);
        dest.writeString(this.company_member_num);
        dest.writeString(this.store_num);
        dest.writeString(this.store_member_num);
        dest.writeString(this.organize_num);
        dest.writeString(this.organize_member_num);
        dest.writeString(this.combo_type);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectnum);
    }

    /**
     * Leaves all strings null, ischeck false and selectnum 0.
     */
    public MinePackageStandardBean() {
    }

    /**
     * Reads fields back in writeToParcel order; reordering either method alone would put strings
     * into the wrong fields.
     */
    protected MinePackageStandardBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.description = in.readString();
        this.status = in.readString();
        this.mouth_price = in.readString();
        this.year_price = in.readString();
        this.add_time = in.readString();
        this.company_num = in.readString();
        this.company_member_num = in.readString();
        this.store_num = in.readString();
        this.store_member_num = in.readString();
        this.organize_num = in.readString();
        this.organize_member_num = in.readString();
        this.combo_type = in.readString();
        // Any non-zero byte counts as true, so byte 1 gives true and byte 0 gives false.
        this.ischeck = in.readByte() != 0;
        this.selectnum = in.readInt();
    }

    /**
     * CREATOR is the public static field the Parcelable contract requires for rebuilding instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<MinePackageStandardBean> CREATOR = new Parcelable.Creator<MinePackageStandardBean>() {
        @Override
        public MinePackageStandardBean createFromParcel(Parcel source) {
            return new MinePackageStandardBean(source);
        }

        @Override
        public MinePackageStandardBean[] newArray(int size) {
            return new MinePackageStandardBean[size];
        }
    };
}
