/*
 * Holds a supplier's contact and category data with its list of purchase orders, and makes both
 * parcelable so the whole supplier can go into an Intent or Bundle. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them: eleven strings, then the typed list.
 * That list in turn uses BusinessListBean's own CREATOR and its own read and write order. A new
 * field has to be added at the same place in both methods, or every later field is read shifted.
 */
package com.app.xmmj.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A supplier with its purchase orders (GetPurchaseSupplierBiz).
 */
public class PurchaseSupplierBean implements Parcelable {

    private String id;
    private String name;
    private String company_name;
    private String phone;
    private String address;
    private String category_id;
    private String category_name;
    private String star_level;
    private String description;
    private String tracker;
    private String tracker_id;
    /**
     * Parcelled with writeTypedList, so each order is written through
     * BusinessListBean.writeToParcel.
     */
    private List<BusinessListBean> business_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getDescription() {
        return description;
    }

    public String getTracker() {
        return tracker;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public List<BusinessListBean> getBusiness_list() {
        return business_list;
    }

    /**
     * Leaves every field null, and the class has no setters to fill them.
     */
    public PurchaseSupplierBean() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    protected PurchaseSupplierBean(Parcel in) {
        // A string written as null is read back as null, so missing fields survive the round trip.
        this.id = in.readString();
        this.name = in.readString();
        this.company_name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.category_id = in.readString();
        this.category_name = in.readString();
        this.star_level = in.readString();
        this.description = in.readString();
        this.tracker = in.readString();
        this.tracker_id = in.readString();
        // createTypedArrayList needs the element CREATOR to rebuild each order, and a null list
        // written by writeTypedList comes back null.
        this.business_list = in.createTypedArrayList(BusinessListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.company_name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        dest.writeString(this.star_level);
        dest.writeString(this.description);
        dest.writeString(this.tracker);
        dest.writeString(this.tracker_id);
        // The list goes last, matching createTypedArrayList as the last read in the parcel
        // constructor.
        dest.writeTypedList(this.business_list);
    }

    @Override
    public int describeContents() {
        // 0, as no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this CREATOR by name to rebuild a supplier from a parcel, so it must stay
     * public static final and keep the name CREATOR.
     */
    public static final Creator<PurchaseSupplierBean> CREATOR = new Creator<PurchaseSupplierBean>() {
        @Override
        public PurchaseSupplierBean createFromParcel(Parcel source) {
            return new PurchaseSupplierBean(source);
        }

        @Override
        public PurchaseSupplierBean[] newArray(int size) {
            // newArray only allocates the array, and the caller fills the entries.
            return new PurchaseSupplierBean[size];
        }
    };

    /**
     * A purchase order of the supplier.
     */
    public static class BusinessListBean implements Parcelable {

        private String id;
        private String business_name;
        private String amount;
        private String category_id;
        private String business_category_name;
        private String description;
        /** 1..n, the order stage */
        private int status;
        /**
         * An int flag, parcelled with writeInt like status.
         */
        private int is_new;

        public String getId() {
            return id;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getBusiness_category_name() {
            return business_category_name;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_new() {
            return is_new;
        }

        public BusinessListBean() {
        }

        /** Reads the fields in the order writeToParcel wrote them. */
        protected BusinessListBean(Parcel in) {
            this.id = in.readString();
            this.business_name = in.readString();
            this.amount = in.readString();
            this.category_id = in.readString();
            this.business_category_name = in.readString();
            this.description = in.readString();
            // status and is_new are ints, read with readInt after the six strings, mirroring
            // writeToParcel.
            this.status = in.readInt();
            this.is_new = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.business_name);
            dest.writeString(this.amount);
            dest.writeString(this.category_id);
            dest.writeString(this.business_category_name);
            dest.writeString(this.description);
            // Writing an int where the reader expects a string, or reordering these lines, would
            // misalign every later read.
            dest.writeInt(this.status);
            dest.writeInt(this.is_new);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * PurchaseSupplierBean uses this to rebuild each order of business_list, and Android also
         * finds it by name when an order is parcelled alone.
         */
        public static final Creator<BusinessListBean> CREATOR = new Creator<BusinessListBean>() {
            @Override
            public BusinessListBean createFromParcel(Parcel source) {
                return new BusinessListBean(source);
            }

            @Override
            public BusinessListBean[] newArray(int size) {
                return new BusinessListBean[size];
            }
        };
    }
}
