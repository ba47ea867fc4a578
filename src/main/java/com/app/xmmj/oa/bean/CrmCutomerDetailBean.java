/*
 * Carries one CRM customer's details between screens as a Parcelable. The fields are filled by
 * parsing and have no setters; writeToParcel flattens them and the protected Parcel constructor
 * rebuilds them, with business_list written as a typed list of BusinessListBean and pics as a
 * string list. A Parcel stores no field names, so both methods must handle the same twenty fields
 * in the same order; a new field has to be added at the same place in each.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A CRM customer in detail: contact data, category, source, intention, tracker, pictures and
 * businesses (GetCrmCustomDetailBiz).
 */
public class CrmCutomerDetailBean implements Parcelable {

    private String address;
    private String birthday;
    private String bus_tracker_names;
    private List<BusinessListBean> business_list;
    private String category_id;
    private String category_name;
    private String company_name;
    private String description;
    private String id;
    private String intention_id;
    private String intention_name;
    private String name;
    private String phone;
    private List<String> pics;
    private String position;
    private String source_id;
    private String source_name;
    private String star_level;
    private String tracker;
    private String tracker_id;

    /**
     * Public no-argument constructor for parsing; the Parcel constructor is protected and reached
     * through CREATOR.
     */
    public CrmCutomerDetailBean() {
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBus_tracker_names() {
        return bus_tracker_names;
    }

    public List<BusinessListBean> getBusiness_list() {
        return business_list;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getIntention_id() {
        return intention_id;
    }

    public String getIntention_name() {
        return intention_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getPosition() {
        return position;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getTracker() {
        return tracker;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.birthday);
        dest.writeString(this.bus_tracker_names);
        // writeTypedList writes the size and then each element through its own writeToParcel; a
        // null list is written as -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.business_list);
        dest.writeString(this.category_id);
        dest.writeString(this.category_name);
        dest.writeString(this.company_name);
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeString(this.intention_id);
        dest.writeString(this.intention_name);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        // A null pics list is written as -1 and comes back as null from createStringArrayList, so
        // null and empty stay distinct.
        dest.writeStringList(this.pics);
        dest.writeString(this.position);
        dest.writeString(this.source_id);
        dest.writeString(this.source_name);
        dest.writeString(this.star_level);
        dest.writeString(this.tracker);
        dest.writeString(this.tracker_id);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping two reads would shift the fields
     * between them, for example putting birthday into address.
     */
    protected CrmCutomerDetailBean(Parcel in) {
        this.address = in.readString();
        this.birthday = in.readString();
        this.bus_tracker_names = in.readString();
        // Needs BusinessListBean.CREATOR to rebuild each element with its own Parcel constructor.
        this.business_list = in.createTypedArrayList(BusinessListBean.CREATOR);
        this.category_id = in.readString();
        this.category_name = in.readString();
        this.company_name = in.readString();
        this.description = in.readString();
        this.id = in.readString();
        this.intention_id = in.readString();
        this.intention_name = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.pics = in.createStringArrayList();
        this.position = in.readString();
        this.source_id = in.readString();
        this.source_name = in.readString();
        this.star_level = in.readString();
        this.tracker = in.readString();
        this.tracker_id = in.readString();
    }

    /**
     * Required by the Parcelable contract so an Intent or Bundle can recreate the bean; newArray
     * supplies typed arrays.
     */
    public static final Creator<CrmCutomerDetailBean> CREATOR = new Creator<CrmCutomerDetailBean>() {
        @Override
        public CrmCutomerDetailBean createFromParcel(Parcel source) {
            return new CrmCutomerDetailBean(source);
        }

        @Override
        public CrmCutomerDetailBean[] newArray(int size) {
            return new CrmCutomerDetailBean[size];
        }
    };

    /**
     * A business of the customer; isCheck marks it chosen for a transfer.
     */
    public static class BusinessListBean implements Parcelable {

        private String amount;
        private String business_name;
        private String description;
        private String id;
        /**
         * is_new and status are raw ints, not interpreted here; absent values stay 0.
         */
        private int is_new;
        private int status;
        private String tracker_name;
        /**
         * The only screen-side state; it is parceled too, so a ticked business is still ticked
         * after passing through an Intent.
         */
        public boolean isCheck;

        public BusinessListBean() {
        }

        public String getAmount() {
            return amount;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getStatus() {
            return status;
        }

        public String getTracker_name() {
            return tracker_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.amount);
            dest.writeString(this.business_name);
            dest.writeString(this.description);
            dest.writeString(this.id);
            dest.writeInt(this.is_new);
            dest.writeInt(this.status);
            dest.writeString(this.tracker_name);
            // The boolean goes as one byte, 1 for true; the read side treats any nonzero byte as
            // true.
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        }

        /**
         * Must mirror writeToParcel, including the trailing isCheck byte, or every later read is
         * shifted.
         */
        protected BusinessListBean(Parcel in) {
            this.amount = in.readString();
            this.business_name = in.readString();
            this.description = in.readString();
            this.id = in.readString();
            this.is_new = in.readInt();
            this.status = in.readInt();
            this.tracker_name = in.readString();
            this.isCheck = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in the outer bean to rebuild each business.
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
