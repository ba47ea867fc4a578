/*
 * Holds one warehouse item with its change and stock records and makes the whole tree Parcelable.
 * writeToParcel writes the scalar fields, the picture list and the two record lists in one fixed
 * order. The protected constructor, reached through CREATOR, reads them back in that order and
 * uses the CREATORs of ChangeLogListBean and StockLogListBean to rebuild each record. A change to
 * a nested class's writeToParcel therefore also changes this class's parcel format.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A warehouse item in detail with its stock and change records (GetWareHouseGoodsDetailBiz).
 */
public class OAWareHouseGoodsDetailBean implements Parcelable {

    /**
     * Identifiers, price, stock and unit are all text; nothing here parses them.
     */
    private String category_id;
    private String category_name;
    /**
     * Written with writeTypedList, which calls each element's own writeToParcel.
     */
    private List<ChangeLogListBean> change_log_list;
    private String description;
    private String id;
    /**
     * The item's only int field.
     */
    private int is_operate;
    private String logo;
    private String name;
    /**
     * Written as a string list and read back as a new ArrayList.
     */
    private List<String> pics;
    private String price;
    private String spec;
    /**
     * Total stock as text; each movement in stock_log_list carries its own surplus_stock.
     */
    private String stock;
    private List<StockLogListBean> stock_log_list;
    private String unit;

    public OAWareHouseGoodsDetailBean() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<ChangeLogListBean> getChange_log_list() {
        return change_log_list;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getIs_operate() {
        return is_operate;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getStock() {
        return stock;
    }

    public List<StockLogListBean> getStock_log_list() {
        return stock_log_list;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        // writeTypedList marks a null list differently from an empty one, and createTypedArrayList
        // turns that mark back into null, so a null list stays null after the trip.
        dest.writeTypedList(this.change_log_list);
        dest.writeString(this.description);
        dest.writeString(this.id);
        // An int among strings; reading it with readString would shift every later field.
        dest.writeInt(this.is_operate);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        // Pairs with createStringArrayList in the constructor.
        dest.writeStringList(this.pics);
        dest.writeString(this.price);
        dest.writeString(this.spec);
        dest.writeString(this.stock);
        // The second typed list, read back with StockLogListBean.CREATOR.
        dest.writeTypedList(this.stock_log_list);
        dest.writeString(this.unit);
    }

    protected OAWareHouseGoodsDetailBean(Parcel in) {
        this.category_id = in.readString();
        this.category_name = in.readString();
        // Each read matches the write at the same position above; ChangeLogListBean.CREATOR
        // decodes each element.
        this.change_log_list = in.createTypedArrayList(ChangeLogListBean.CREATOR);
        this.description = in.readString();
        this.id = in.readString();
        this.is_operate = in.readInt();
        this.logo = in.readString();
        this.name = in.readString();
        // Returns a fresh ArrayList built from the parcel.
        this.pics = in.createStringArrayList();
        this.price = in.readString();
        this.spec = in.readString();
        this.stock = in.readString();
        // Must use StockLogListBean.CREATOR; the other nested CREATOR would read three strings per
        // element instead of eight and misalign the rest.
        this.stock_log_list = in.createTypedArrayList(StockLogListBean.CREATOR);
        this.unit = in.readString();
    }

    /**
     * Rebuilds items and arrays of items from a Parcel for Intents and Bundles.
     */
    public static final Creator<OAWareHouseGoodsDetailBean> CREATOR = new Creator<OAWareHouseGoodsDetailBean>() {
        @Override
        public OAWareHouseGoodsDetailBean createFromParcel(Parcel source) {
            return new OAWareHouseGoodsDetailBean(source);
        }

        @Override
        public OAWareHouseGoodsDetailBean[] newArray(int size) {
            return new OAWareHouseGoodsDetailBean[size];
        }
    };

    /**
     * A change of the item's data.
     */
    public static class ChangeLogListBean implements Parcelable {

        /**
         * All three values are text, time included.
         */
        private String content;
        private String operator;
        private String time;

        public ChangeLogListBean() {
        }

        public String getContent() {
            return content;
        }

        public String getOperator() {
            return operator;
        }

        public String getTime() {
            return time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings in this order; the constructor below reads them back the same way, and
            // the outer class's list depends on it.
            dest.writeString(this.content);
            dest.writeString(this.operator);
            dest.writeString(this.time);
        }

        protected ChangeLogListBean(Parcel in) {
            this.content = in.readString();
            this.operator = in.readString();
            this.time = in.readString();
        }

        /**
         * The outer class passes it to createTypedArrayList to decode each change record.
         */
        public static final Creator<ChangeLogListBean> CREATOR = new Creator<ChangeLogListBean>() {
            @Override
            public ChangeLogListBean createFromParcel(Parcel source) {
                return new ChangeLogListBean(source);
            }

            @Override
            public ChangeLogListBean[] newArray(int size) {
                return new ChangeLogListBean[size];
            }
        };
    }

    /**
     * A stock movement; type "1" in, else out.
     */
    public static class StockLogListBean implements Parcelable {

        private String id;
        /**
         * num and surplus_stock are both text; nothing here computes one from the other.
         */
        private String num;
        private String operator;
        private String recipient;
        private String remark;
        private String surplus_stock;
        private String time;
        private String type;

        public StockLogListBean() {
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getOperator() {
            return operator;
        }

        public String getRecipient() {
            return recipient;
        }

        public String getRemark() {
            return remark;
        }

        public String getSurplus_stock() {
            return surplus_stock;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight strings in a fixed order, matched one for one by the constructor below.
            dest.writeString(this.id);
            dest.writeString(this.num);
            dest.writeString(this.operator);
            dest.writeString(this.recipient);
            dest.writeString(this.remark);
            dest.writeString(this.surplus_stock);
            dest.writeString(this.time);
            dest.writeString(this.type);
        }

        protected StockLogListBean(Parcel in) {
            this.id = in.readString();
            this.num = in.readString();
            this.operator = in.readString();
            this.recipient = in.readString();
            this.remark = in.readString();
            this.surplus_stock = in.readString();
            this.time = in.readString();
            this.type = in.readString();
        }

        /**
         * Used by the outer class to rebuild each stock movement.
         */
        public static final Creator<StockLogListBean> CREATOR = new Creator<StockLogListBean>() {
            @Override
            public StockLogListBean createFromParcel(Parcel source) {
                return new StockLogListBean(source);
            }

            @Override
            public StockLogListBean[] newArray(int size) {
                return new StockLogListBean[size];
            }
        };
    }
}
