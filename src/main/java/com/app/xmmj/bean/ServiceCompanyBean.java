/*
 * Holds one store's record as a flat set of mutable private fields, each exposed through a plain
 * getter and setter pair that stores or returns the value unchanged. Most values, including ones
 * that read like counts, flags, times and coordinates, are kept as Strings, while label,
 * close_reason, short_address, moments and orgnize_id are typed Object and accept any value. No
 * method validates, converts or derives anything, and no setter touches another field, so setters
 * may be called in any order. Callers own all parsing, type checks and null handling.
 */
package com.app.xmmj.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * its setter runs; there is no way to build a filled instance in one call.
 */
public class ServiceCompanyBean {

        /**
         * store_id, member_id and the other ids are held as text, so comparing ids from two
         * instances needs equals rather than ==, and a null id must be checked first.
         */
        private String store_id;
        private String store_name;
        private String create_no;
        private String member_id;
        private String class_id;
        private String city_id;
        private String business_license_thumb_y;
        private String mall_id;
        private String area_id;
        private String group_status;
        private String business_hour;
        /**
         * viewcount is a String, so counting or sorting stores by it needs a parse first, and an
         * empty, null or non-numeric value is the caller's case to handle.
         */
        private String viewcount;

    private String vip;
    private String store_click;
    private String level;
    private String comment_count;
    private String person_consume;
    private String telephone;
    /**
     * longitude and latitude are separate Strings with no check that both are set together or that
     * either parses as a number; code that uses them as a position must handle either being null.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String description;
    private String logo_y;
    private String logo_x;
    private String logo;
    private String add_time;
    /**
     * label is typed Object, so its runtime type is whatever the setter was given; test it with
     * instanceof before casting. The same holds for close_reason, short_address, moments and
     * orgnize_id.
     */
    private Object label;
    private String store_state;
    private Object close_reason;
    /**
     * is_audit, is_appointment, is_bond and the other flag-like fields are text, not booleans, so
     * any test of them compares strings, and null is always a possible value.
     */
    private String is_audit;
    private String is_appointment;
    private String appointment_pic;
    private String store_recommend;
    private String store_score;
    private String store_type;
    private String auth;
    private String update_time;
    private String status;
    private String favorites;
    private Object short_address;
    /**
     * The business_license fields here, together with business_license_thumb_y declared above, are
     * independent Strings; setting one never updates or clears the others.
     */
    private String business_license;
    private String business_license_thumb;
    private String business_license_x;
    private String business_license_y;
    private String business_license_thumb_x;
    /**
     * is_bond and bond are stored separately and nothing keeps them consistent with each other.
     */
    private String is_bond;
    private String bond;
    private String company_id;
    private Object moments;
    private String payqr;
    private Object orgnize_id;
    private String service_type;

    /**
     * Each getter returns the field exactly as stored, which is null if its setter was never
     * called or was passed null.
     */
    public String getStore_id() {
        return store_id;
    }

    /**
     * Each setter assigns the argument directly with no null check, trimming or conversion, so
     * passing null clears the value and the last call wins.
     */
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

    /**
     * The return type gives no guarantee of content, so callers must inspect the object before
     * casting it to a concrete type.
     */
    public Object getLabel() {
        return label;
    }

    /**
     * Accepts any object, including null, with no type check; a later getLabel returns that same
     * reference.
     */
    public void setLabel(Object label) {
        this.label = label;
    }

    public String getStore_state() {
        return store_state;
    }

    public void setStore_state(String store_state) {
        this.store_state = store_state;
    }

    /**
     * Like getLabel, returns an untyped value that callers must inspect before use.
     */
    public Object getClose_reason() {
        return close_reason;
    }

    public void setClose_reason(Object close_reason) {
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

    /**
     * short_address is Object while address is a String; the two are stored separately and neither
     * setter affects the other.
     */
    public Object getShort_address() {
        return short_address;
    }

    public void setShort_address(Object short_address) {
        this.short_address = short_address;
    }

    /**
     * Returns text, so a numeric comparison such as sorting by views needs a parse, for example
     * "12" must become 12 before it can rank above "9".
     */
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

    /**
     * moments is untyped, so whether it holds a list, a map or a string is decided by whoever
     * called setMoments.
     */
    public Object getMoments() {
        return moments;
    }

    public void setMoments(Object moments) {
        this.moments = moments;
    }

    public String getPayqr() {
        return payqr;
    }

    public void setPayqr(String payqr) {
        this.payqr = payqr;
    }

    /**
     * orgnize_id is an Object here, so equals against a String id is true only when the stored
     * object is itself an equal String.
     */
    public Object getOrgnize_id() {
        return orgnize_id;
    }

    public void setOrgnize_id(Object orgnize_id) {
        this.orgnize_id = orgnize_id;
    }

    public String getGroup_status() {
        return group_status;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public String getCreate_no() {
        return create_no;
    }

    public void setCreate_no(String create_no) {
        this.create_no = create_no;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }
}
