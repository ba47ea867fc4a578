/*
 * Holds the details of one combo bought for a store: ids, type strings, time strings,
 * descriptions, an is_expire flag and two member counts, all as private fields behind plain
 * getters and setters. writeToParcel and the Parcel constructor move all sixteen fields through a
 * Parcel in declaration order. Any field that is added or moved must change in both places at the
 * same position.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopComboInfoBean implements Parcelable {

    private String id;
    private String store_type;
    private String store_id;
    private String buy_combo_id;
    private String combo_type;
    private String combo_id;
    /**
     * Times are kept as the strings received; nothing in this class parses or compares them.
     */
    private String combo_expire_time;
    private String description;
    private String add_time;
    private String combo_start_time;
    private String combo_name;
    private String combo_description;
    /**
     * The three ints default to 0 in a bean made with the no-argument constructor, so an unset
     * is_expire reads the same as an explicit 0.
     */
    private int is_expire;
    /**
     * support_member_num and current_member_num are stored independently; nothing here checks one
     * against the other.
     */
    private int support_member_num;
    private int current_member_num;
    /**
     * latest_expire_time is separate from combo_expire_time and is the last field in the Parcel
     * order.
     */
    private String latest_expire_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBuy_combo_id() {
        return buy_combo_id;
    }

    public void setBuy_combo_id(String buy_combo_id) {
        this.buy_combo_id = buy_combo_id;
    }

    public String getCombo_type() {
        return combo_type;
    }

    public void setCombo_type(String combo_type) {
        this.combo_type = combo_type;
    }

    public String getCombo_id() {
        return combo_id;
    }

    public void setCombo_id(String combo_id) {
        this.combo_id = combo_id;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public void setCombo_expire_time(String combo_expire_time) {
        this.combo_expire_time = combo_expire_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCombo_start_time() {
        return combo_start_time;
    }

    public void setCombo_start_time(String combo_start_time) {
        this.combo_start_time = combo_start_time;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public void setCombo_name(String combo_name) {
        this.combo_name = combo_name;
    }

    public String getCombo_description() {
        return combo_description;
    }

    public void setCombo_description(String combo_description) {
        this.combo_description = combo_description;
    }

    /**
     * Returns the raw int; callers decide which values mean expired.
     */
    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public int getSupport_member_num() {
        return support_member_num;
    }

    public void setSupport_member_num(int support_member_num) {
        this.support_member_num = support_member_num;
    }

    public int getCurrent_member_num() {
        return current_member_num;
    }

    public void setCurrent_member_num(int current_member_num) {
        this.current_member_num = current_member_num;
    }

    public String getLatest_expire_time() {
        return latest_expire_time;
    }

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.store_type);
        dest.writeString(this.store_id);
        dest.writeString(this.buy_combo_id);
        dest.writeString(this.combo_type);
        dest.writeString(this.combo_id);
        dest.writeString(this.combo_expire_time);
        dest.writeString(this.description);
        dest.writeString(this.add_time);
        dest.writeString(this.combo_start_time);
        dest.writeString(this.combo_name);
        dest.writeString(this.combo_description);
        dest.writeInt(this.is_expire);
        dest.writeInt(this.support_member_num);
        dest.writeInt(this.current_member_num);
        dest.writeString(this.latest_expire_time);
    }

    /**
     * Leaves every field at its default, null for strings and 0 for ints, to be filled through the
     * setters.
     */
    public ShopComboInfoBean() {
    }

    /**
     * A misplaced readInt here would take bytes meant for a string and shift every later field, so
     * keep this aligned with writeToParcel.
     */
    protected ShopComboInfoBean(Parcel in) {
        this.id = in.readString();
        this.store_type = in.readString();
        this.store_id = in.readString();
        this.buy_combo_id = in.readString();
        this.combo_type = in.readString();
        this.combo_id = in.readString();
        this.combo_expire_time = in.readString();
        this.description = in.readString();
        this.add_time = in.readString();
        this.combo_start_time = in.readString();
        this.combo_name = in.readString();
        this.combo_description = in.readString();
        this.is_expire = in.readInt();
        this.support_member_num = in.readInt();
        this.current_member_num = in.readInt();
        this.latest_expire_time = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild this type from a Parcel, for
     * example when it is passed as an Intent extra.
     */
    public static final Parcelable.Creator<ShopComboInfoBean> CREATOR = new Parcelable.Creator<ShopComboInfoBean>() {
        @Override
        public ShopComboInfoBean createFromParcel(Parcel source) {
            return new ShopComboInfoBean(source);
        }

        @Override
        public ShopComboInfoBean[] newArray(int size) {
            return new ShopComboInfoBean[size];
        }
    };
}
