/*
 * Holds one purchased package for a member, with its times, prices, linked store and a list of
 * extension packages, and can be sent between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor walk the fields in one fixed order, and CREATOR rebuilds the object
 * through that constructor. The nested ComboExtendListBean repeats the same pattern, and the outer
 * constructor uses its CREATOR to rebuild the list. Apart from is_expire and is_use, every value
 * is kept as a String, so parsing numbers or times is left to callers.
 */
package com.app.xmmj.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Each of the 21 fields is written and read back, so a new field must be added at the same
 * position in both writeToParcel and the Parcel constructor.
 */
public class MineAllPaidPackageBean implements Parcelable {
    private String id;
    private String member_id;
    private String combo_type;
    private String combo_id;
    private String buy_time;
    /**
     * Times, counts and prices are kept as strings; nothing in this class parses or checks their
     * format.
     */
    private String combo_expire_time;
    private String mouth_num;
    private String amount;
    private String year_num;
    private String combo_start_time;
    private String store_type;
    /**
     * Plain ints, so an unset value stays 0 and survives parceling as 0.
     */
    private int is_expire;
    private int is_use;
    private String combo_name;
    private String combo_description;
    private String year_price;
    private String relation_name;
    private String relation_store_type;
    private String relation_store_id;
    /**
     * Written as one block between relation_store_id and latest_expire_time, so its elements must
     * be Parcelable for writeTypedList.
     */
    private List<ComboExtendListBean> extend_combo_list;
    /**
     * Last slot in the parcel order, after the extension list.
     */
    private String  latest_expire_time;

    public String getLatest_expire_time() {
        return latest_expire_time;
    }

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public int getIs_use() {
        return is_use;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public void setCombo_expire_time(String combo_expire_time) {
        this.combo_expire_time = combo_expire_time;
    }

    public String getMouth_num() {
        return mouth_num;
    }

    public void setMouth_num(String mouth_num) {
        this.mouth_num = mouth_num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getYear_num() {
        return year_num;
    }

    public void setYear_num(String year_num) {
        this.year_num = year_num;
    }

    public String getCombo_start_time() {
        return combo_start_time;
    }

    public void setCombo_start_time(String combo_start_time) {
        this.combo_start_time = combo_start_time;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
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

    public String getYear_price() {
        return year_price;
    }

    public void setYear_price(String year_price) {
        this.year_price = year_price;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public String getRelation_store_type() {
        return relation_store_type;
    }

    public void setRelation_store_type(String relation_store_type) {
        this.relation_store_type = relation_store_type;
    }

    public String getRelation_store_id() {
        return relation_store_id;
    }

    public void setRelation_store_id(String relation_store_id) {
        this.relation_store_id = relation_store_id;
    }

    /**
     * The accessor pair is named combo_extend_list but reads and writes the field
     * extend_combo_list.
     */
    public List<ComboExtendListBean> getCombo_extend_list() {
        return extend_combo_list;
    }

    public void setCombo_extend_list(List<ComboExtendListBean> extend_combo_list) {
        this.extend_combo_list = extend_combo_list;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.combo_type);
        dest.writeString(this.combo_id);
        dest.writeString(this.buy_time);
        dest.writeString(this.combo_expire_time);
        dest.writeString(this.mouth_num);
        dest.writeString(this.amount);
        dest.writeString(this.year_num);
        dest.writeString(this.combo_start_time);
        dest.writeString(this.store_type);
        dest.writeInt(this.is_expire);
        dest.writeInt(this.is_use);
        dest.writeString(this.combo_name);
        dest.writeString(this.combo_description);
        dest.writeString(this.year_price);
        dest.writeString(this.relation_name);
        dest.writeString(this.relation_store_type);
        dest.writeString(this.relation_store_id);
        // writeTypedList records a null list as a marker, and createTypedArrayList turns that
        // marker back into null, so a null list comes back null rather than empty.
        dest.writeTypedList(this.extend_combo_list);
        dest.writeString(this.latest_expire_time);
    }

    /**
     * Leaves every String and the list null and both ints 0; setters fill it.
     */
    public MineAllPaidPackageBean() {
    }

    /**
     * Protected, so outside code normally obtains instances through CREATOR; it mirrors
     * writeToParcel step for step.
     */
    protected MineAllPaidPackageBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.combo_type = in.readString();
        this.combo_id = in.readString();
        this.buy_time = in.readString();
        this.combo_expire_time = in.readString();
        this.mouth_num = in.readString();
        this.amount = in.readString();
        this.year_num = in.readString();
        this.combo_start_time = in.readString();
        this.store_type = in.readString();
        this.is_expire = in.readInt();
        this.is_use = in.readInt();
        this.combo_name = in.readString();
        this.combo_description = in.readString();
        this.year_price = in.readString();
        this.relation_name = in.readString();
        this.relation_store_type = in.readString();
        this.relation_store_id = in.readString();
        // Uses the nested CREATOR, so ComboExtendListBean must stay Parcelable and keep its public
        // static CREATOR.
        this.extend_combo_list = in.createTypedArrayList(ComboExtendListBean.CREATOR);
        this.latest_expire_time = in.readString();
    }

    /**
     * Android looks up a public static field with exactly this name when unparceling; it only
     * forwards to the Parcel constructor.
     */
    public static final Creator<MineAllPaidPackageBean> CREATOR = new Creator<MineAllPaidPackageBean>() {
        @Override
        public MineAllPaidPackageBean createFromParcel(Parcel source) {
            return new MineAllPaidPackageBean(source);
        }

        @Override
        public MineAllPaidPackageBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new MineAllPaidPackageBean[size];
        }
    };

    /**
     * One extension attached to a bought package, tied to it by buy_combo_id and use_id; all
     * eleven fields are strings and all are parcelled.
     */
    public static class ComboExtendListBean implements Parcelable {
        private String id;
        private String buy_combo_id;
        private String combo_type;
        private String combo_id;
        private String combo_expire_time;
        private String description;
        private String add_time;
        private String use_id;
        private String combo_num;
        private String extend_combo_name;
        private String extend_combo_price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getUse_id() {
            return use_id;
        }

        public void setUse_id(String use_id) {
            this.use_id = use_id;
        }

        public String getCombo_num() {
            return combo_num;
        }

        public void setCombo_num(String combo_num) {
            this.combo_num = combo_num;
        }

        public String getExtend_combo_name() {
            return extend_combo_name;
        }

        public void setExtend_combo_name(String extend_combo_name) {
            this.extend_combo_name = extend_combo_name;
        }

        public String getExtend_combo_price() {
            return extend_combo_price;
        }

        public void setExtend_combo_price(String extend_combo_price) {
            this.extend_combo_price = extend_combo_price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.buy_combo_id);
            dest.writeString(this.combo_type);
            dest.writeString(this.combo_id);
            dest.writeString(this.combo_expire_time);
            dest.writeString(this.description);
            dest.writeString(this.add_time);
            dest.writeString(this.use_id);
            dest.writeString(this.combo_num);
            dest.writeString(this.extend_combo_name);
            dest.writeString(this.extend_combo_price);
        }

        /**
         * Lets an empty instance be created and filled through setters alongside the Parcel
         * constructor.
         */
        public ComboExtendListBean() {
        }

        /**
         * Reads back what writeToParcel wrote; because every slot is a String, swapping two lines
         * here swaps those values with no error.
         */
        protected ComboExtendListBean(Parcel in) {
            this.id = in.readString();
            this.buy_combo_id = in.readString();
            this.combo_type = in.readString();
            this.combo_id = in.readString();
            this.combo_expire_time = in.readString();
            this.description = in.readString();
            this.add_time = in.readString();
            this.use_id = in.readString();
            this.combo_num = in.readString();
            this.extend_combo_name = in.readString();
            this.extend_combo_price = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList call to rebuild extend_combo_list.
         */
        public static final Creator<ComboExtendListBean> CREATOR = new Creator<ComboExtendListBean>() {
            @Override
            public ComboExtendListBean createFromParcel(Parcel source) {
                return new ComboExtendListBean(source);
            }

            @Override
            public ComboExtendListBean[] newArray(int size) {
                return new ComboExtendListBean[size];
            }
        };
    }


}
