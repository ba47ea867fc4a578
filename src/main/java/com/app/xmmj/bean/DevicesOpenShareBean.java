/*
 * Carries one record of 52 text fields between Android components by flattening it into a Parcel
 * and rebuilding it from one. Callers fill it through the no-arg constructor and setters.
 * writeToParcel writes every field in a fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence. No field is parsed, checked or derived
 * from another, so all meaning is left to the code that reads the getters.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, including ones that look numeric or coordinate-like, so the parcel
 * layout is simply 52 consecutive strings with no type markers between them.
 */
public class DevicesOpenShareBean implements Parcelable {

    /**
     * Each field starts as null after the no-arg constructor and stays null until a setter or the
     * parcel constructor assigns it. writeString accepts null and readString gives null back, so
     * unset fields survive a round trip unchanged.
     */
    private String store_id;
    private String member_id;
    private String class_id;
    private String store_name;
    private String store_click;
    private String level;
    private String comment_count;
    private String person_consume;
    private String telephone;
    private String city_id;
    private String area_id;
    private String mall_id;
    /**
     * Kept as raw text and never converted here. Any caller that needs a number must parse it and
     * handle null or non-numeric text itself.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String description;
    /**
     * Declared before logo_x, and that y-then-x order is repeated in both writeToParcel and the
     * Parcel constructor. Keep all three in step when moving either field.
     */
    private String logo_y;
    private String logo_x;
    private String logo;
    private String business_hour;
    private String add_time;
    private String label;
    private String store_state;
    private String close_reason;
    private String is_audit;
    private String is_appointment;
    private String appointment_pic;
    private String store_recommend;
    private String store_score;
    private String store_type;
    private String auth;
    private String vip;
    private String update_time;
    private String status;
    private String favorites;
    private String short_address;
    private String viewcount;
    private String business_license;
    private String business_license_thumb;
    private String business_license_x;
    private String business_license_y;
    private String business_license_thumb_x;
    private String business_license_thumb_y;
    private String is_bond;
    private String bond;
    private String company_id;
    private String moments;
    private String payqr;
    private String orgnize_id;
    private String group_status;
    /**
     * Held separately from store_id and the other *_id fields; nothing in this class links or
     * compares them.
     */
    private String id;
    private String is_show;

    /**
     * The getters and setters below are plain pass-throughs with no validation or trimming. A
     * setter accepts null and the matching getter then returns null.
     */
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_click() {
        return store_click;
    }

    public void setStore_click(String store_click) {
        this.store_click = store_click;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPerson_consume() {
        return person_consume;
    }

    public void setPerson_consume(String person_consume) {
        this.person_consume = person_consume;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo_y() {
        return logo_y;
    }

    public void setLogo_y(String logo_y) {
        this.logo_y = logo_y;
    }

    public String getLogo_x() {
        return logo_x;
    }

    public void setLogo_x(String logo_x) {
        this.logo_x = logo_x;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusiness_hour() {
        return business_hour;
    }

    public void setBusiness_hour(String business_hour) {
        this.business_hour = business_hour;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStore_state() {
        return store_state;
    }

    public void setStore_state(String store_state) {
        this.store_state = store_state;
    }

    public String getClose_reason() {
        return close_reason;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public String getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getAppointment_pic() {
        return appointment_pic;
    }

    public void setAppointment_pic(String appointment_pic) {
        this.appointment_pic = appointment_pic;
    }

    public String getStore_recommend() {
        return store_recommend;
    }

    public void setStore_recommend(String store_recommend) {
        this.store_recommend = store_recommend;
    }

    public String getStore_score() {
        return store_score;
    }

    public void setStore_score(String store_score) {
        this.store_score = store_score;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getShort_address() {
        return short_address;
    }

    public void setShort_address(String short_address) {
        this.short_address = short_address;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getBusiness_license_thumb() {
        return business_license_thumb;
    }

    public void setBusiness_license_thumb(String business_license_thumb) {
        this.business_license_thumb = business_license_thumb;
    }

    public String getBusiness_license_x() {
        return business_license_x;
    }

    public void setBusiness_license_x(String business_license_x) {
        this.business_license_x = business_license_x;
    }

    public String getBusiness_license_y() {
        return business_license_y;
    }

    public void setBusiness_license_y(String business_license_y) {
        this.business_license_y = business_license_y;
    }

    public String getBusiness_license_thumb_x() {
        return business_license_thumb_x;
    }

    public void setBusiness_license_thumb_x(String business_license_thumb_x) {
        this.business_license_thumb_x = business_license_thumb_x;
    }

    public String getBusiness_license_thumb_y() {
        return business_license_thumb_y;
    }

    public void setBusiness_license_thumb_y(String business_license_thumb_y) {
        this.business_license_thumb_y = business_license_thumb_y;
    }

    public String getIs_bond() {
        return is_bond;
    }

    public void setIs_bond(String is_bond) {
        this.is_bond = is_bond;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getMoments() {
        return moments;
    }

    public void setMoments(String moments) {
        this.moments = moments;
    }

    public String getPayqr() {
        return payqr;
    }

    public void setPayqr(String payqr) {
        this.payqr = payqr;
    }

    public String getOrgnize_id() {
        return orgnize_id;
    }

    public void setOrgnize_id(String orgnize_id) {
        this.orgnize_id = orgnize_id;
    }

    public String getGroup_status() {
        return group_status;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    /**
     * Returns 0 to declare that the parcel holds no file descriptors, which fits because only
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.store_id);
        dest.writeString(this.member_id);
        dest.writeString(this.class_id);
        dest.writeString(this.store_name);
        dest.writeString(this.store_click);
        dest.writeString(this.level);
        dest.writeString(this.comment_count);
        dest.writeString(this.person_consume);
        dest.writeString(this.telephone);
        dest.writeString(this.city_id);
        dest.writeString(this.area_id);
        dest.writeString(this.mall_id);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.address);
        dest.writeString(this.description);
        // logo_y is written before logo_x to match the read order in the Parcel constructor.
        dest.writeString(this.logo_y);
        dest.writeString(this.logo_x);
        dest.writeString(this.logo);
        dest.writeString(this.business_hour);
        dest.writeString(this.add_time);
        dest.writeString(this.label);
        dest.writeString(this.store_state);
        dest.writeString(this.close_reason);
        dest.writeString(this.is_audit);
        dest.writeString(this.is_appointment);
        dest.writeString(this.appointment_pic);
        dest.writeString(this.store_recommend);
        dest.writeString(this.store_score);
        dest.writeString(this.store_type);
        dest.writeString(this.auth);
        dest.writeString(this.vip);
        dest.writeString(this.update_time);
        dest.writeString(this.status);
        dest.writeString(this.favorites);
        dest.writeString(this.short_address);
        dest.writeString(this.viewcount);
        dest.writeString(this.business_license);
        dest.writeString(this.business_license_thumb);
        dest.writeString(this.business_license_x);
        dest.writeString(this.business_license_y);
        dest.writeString(this.business_license_thumb_x);
        dest.writeString(this.business_license_thumb_y);
        dest.writeString(this.is_bond);
        dest.writeString(this.bond);
        dest.writeString(this.company_id);
        dest.writeString(this.moments);
        dest.writeString(this.payqr);
        dest.writeString(this.orgnize_id);
        dest.writeString(this.group_status);
        // id and is_show are the last two values, so they are the first to be misread if the
        // sequence above drifts.
        dest.writeString(this.id);
        dest.writeString(this.is_show);
    }

    /**
     * Needed for building an instance field by field through setters. Every field stays null until
     * set.
     */
    public DevicesOpenShareBean() {
    }

    /**
     * Rebuilds an instance by reading exactly 52 strings in the order writeToParcel wrote them.
     * There are no field names in the parcel, so correctness depends entirely on both methods
     * listing the fields identically. Protected, so outside the package or subclasses it is
     * reached through CREATOR.
     */
    protected DevicesOpenShareBean(Parcel in) {
        // The first read must match the first write, store_id, because every later field is read
        // by position.
        this.store_id = in.readString();
        this.member_id = in.readString();
        this.class_id = in.readString();
        this.store_name = in.readString();
        this.store_click = in.readString();
        this.level = in.readString();
        this.comment_count = in.readString();
        this.person_consume = in.readString();
        this.telephone = in.readString();
        this.city_id = in.readString();
        this.area_id = in.readString();
        this.mall_id = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.address = in.readString();
        this.description = in.readString();
        this.logo_y = in.readString();
        this.logo_x = in.readString();
        this.logo = in.readString();
        this.business_hour = in.readString();
        this.add_time = in.readString();
        this.label = in.readString();
        this.store_state = in.readString();
        this.close_reason = in.readString();
        this.is_audit = in.readString();
        this.is_appointment = in.readString();
        this.appointment_pic = in.readString();
        this.store_recommend = in.readString();
        this.store_score = in.readString();
        this.store_type = in.readString();
        this.auth = in.readString();
        this.vip = in.readString();
        this.update_time = in.readString();
        this.status = in.readString();
        this.favorites = in.readString();
        this.short_address = in.readString();
        this.viewcount = in.readString();
        this.business_license = in.readString();
        this.business_license_thumb = in.readString();
        this.business_license_x = in.readString();
        this.business_license_y = in.readString();
        this.business_license_thumb_x = in.readString();
        this.business_license_thumb_y = in.readString();
        this.is_bond = in.readString();
        this.bond = in.readString();
        this.company_id = in.readString();
        this.moments = in.readString();
        this.payqr = in.readString();
        this.orgnize_id = in.readString();
        this.group_status = in.readString();
        this.id = in.readString();
        this.is_show = in.readString();
    }

    /**
     * Android looks up a public static field with this exact name to unmarshal the type. Renaming
     * it or making it non-static stops instances from being read back out of a Parcel or Intent.
     */
    public static final Creator<DevicesOpenShareBean> CREATOR = new Creator<DevicesOpenShareBean>() {
        @Override
        public DevicesOpenShareBean createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor, which does all of the field reading.
            return new DevicesOpenShareBean(source);
        }

        @Override
        public DevicesOpenShareBean[] newArray(int size) {
            // Used when a typed array of this class is read from a parcel. It returns an array of
            // the requested length with every slot null.
            return new DevicesOpenShareBean[size];
        }
    };
}
