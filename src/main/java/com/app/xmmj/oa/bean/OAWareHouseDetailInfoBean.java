/*
 * Holds one warehouse record: identifiers, the depot name, a permission_members string, nullable
 * coordinates, an address, two time strings and two member lists. Plain getters and setters expose
 * each field, and the Parcelable part writes them in declaration order, with the nested
 * PerMemberArrayBean type flattening each list element. Both lists share that element type and its
 * CREATOR, so changing PerMemberArrayBean's fields changes how both lists are written and read.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OAWareHouseDetailInfoBean implements Parcelable {

    private String id;
    private String company_id;
    private String depot_name;
    private String permission_members;
    /**
     * Boxed Double, so a missing coordinate can be null; this is why writeToParcel uses writeValue
     * instead of writeDouble.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private String add_time;
    private String update_time;
    /**
     * Both lists hold the same element type, but per_member_array and view_member_array are stored
     * and parcelled separately.
     */
    private List<PerMemberArrayBean> per_member_array;
    private List<PerMemberArrayBean> view_member_array;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDepot_name() {
        return depot_name;
    }

    public void setDepot_name(String depot_name) {
        this.depot_name = depot_name;
    }

    public String getPermission_members() {
        return permission_members;
    }

    public void setPermission_members(String permission_members) {
        this.permission_members = permission_members;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the stored list itself, not a copy made here, so changes the caller makes to it show
     * up in this bean.
     */
    public List<PerMemberArrayBean> getPer_member_array() {
        return per_member_array;
    }

    public void setPer_member_array(List<PerMemberArrayBean> per_member_array) {
        this.per_member_array = per_member_array;
    }

    public List<PerMemberArrayBean> getView_member_array() {
        return view_member_array;
    }

    public void setView_member_array(List<PerMemberArrayBean> view_member_array) {
        this.view_member_array = view_member_array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go out with writeString. The coordinates use writeValue, which records a type tag
     * before the number and handles null. Each list uses writeTypedList, which writes a length and
     * then each element through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.company_id);
        dest.writeString(this.depot_name);
        dest.writeString(this.permission_members);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        dest.writeString(this.address);
        dest.writeString(this.add_time);
        dest.writeString(this.update_time);
        dest.writeTypedList(this.per_member_array);
        dest.writeTypedList(this.view_member_array);
    }

    public OAWareHouseDetailInfoBean() {
    }

    /**
     * Reads in the same order as writeToParcel. readValue returns Object, hence the Double casts,
     * and createTypedArrayList builds a new ArrayList with PerMemberArrayBean.CREATOR, or returns
     * null when a null list was written.
     */
    protected OAWareHouseDetailInfoBean(Parcel in) {
        this.id = in.readString();
        this.company_id = in.readString();
        this.depot_name = in.readString();
        this.permission_members = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.address = in.readString();
        this.add_time = in.readString();
        this.update_time = in.readString();
        this.per_member_array = in.createTypedArrayList(PerMemberArrayBean.CREATOR);
        this.view_member_array = in.createTypedArrayList(PerMemberArrayBean.CREATOR);
    }

    public static final Parcelable.Creator<OAWareHouseDetailInfoBean> CREATOR = new Parcelable.Creator<OAWareHouseDetailInfoBean>() {
        @Override
        public OAWareHouseDetailInfoBean createFromParcel(Parcel source) {
            return new OAWareHouseDetailInfoBean(source);
        }

        @Override
        public OAWareHouseDetailInfoBean[] newArray(int size) {
            return new OAWareHouseDetailInfoBean[size];
        }
    };

    /**
     * One member entry (an id, a name and an avatar) used as the element of both member lists. It
     * has no no-argument constructor, so entries are built from all three values or from a Parcel.
     */
    public static class PerMemberArrayBean implements Parcelable {

        private String member_id;
        private String name;
        private String avatar;



        public PerMemberArrayBean(String member_id,String name,String avatar){
            this.member_id=member_id;
            this.name=name;
            this.avatar=avatar;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes member_id, name and avatar in that order; the Parcel constructor below reads them
         * back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.member_id);
            dest.writeString(this.name);
            dest.writeString(this.avatar);
        }

        protected PerMemberArrayBean(Parcel in) {
            this.member_id = in.readString();
            this.name = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Used by the outer bean's createTypedArrayList calls to rebuild each element of both
         * lists.
         */
        public static final Creator<PerMemberArrayBean> CREATOR = new Creator<PerMemberArrayBean>() {
            @Override
            public PerMemberArrayBean createFromParcel(Parcel source) {
                return new PerMemberArrayBean(source);
            }

            @Override
            public PerMemberArrayBean[] newArray(int size) {
                return new PerMemberArrayBean[size];
            }
        };
    }
}
