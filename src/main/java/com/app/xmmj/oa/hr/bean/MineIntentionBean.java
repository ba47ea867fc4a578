/*
 * Holds one intended-job record of a résumé and lets it travel between Android components as a
 * Parcelable. The record covers job, industry, salary range and region ids, plus their display
 * names and timestamps. Every field is a String with a getter and setter, so values are kept
 * exactly as given and never parsed or checked. writeToParcel and the Parcel constructor move the
 * seventeen fields in one fixed order, and CREATOR calls that constructor to rebuild instances, so
 * the two sequences must stay in step.
 */
package com.app.xmmj.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的意向岗位bean
 */

public class MineIntentionBean implements Parcelable {
    private String id;
    private String resume_id;
    private String job_id;
    /**
     * Plural name but a single String; any separator inside it is kept as given and not split
     * here.
     */
    private String industry_ids;
    /**
     * min_salary and high_salary are Strings, so no numeric ordering between them is enforced
     * here.
     */
    private String min_salary;
    private String high_salary;
    private String province_id;
    private String city_id;
    private String area_id;
    /**
     * Declared with the first group of fields but written to and read from the parcel last, after
     * industry_name.
     */
    private String salary_name;

    public String getSalary_name() {
        return salary_name;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getIndustry_ids() {
        return industry_ids;
    }

    public void setIndustry_ids(String industry_ids) {
        this.industry_ids = industry_ids;
    }

    public String getMin_salary() {
        return min_salary;
    }

    public void setMin_salary(String min_salary) {
        this.min_salary = min_salary;
    }

    public String getHigh_salary() {
        return high_salary;
    }

    public void setHigh_salary(String high_salary) {
        this.high_salary = high_salary;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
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

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    /**
     * These fields sit below the accessors; Java allows that, and their place in the class does
     * not affect the parcel order, which is fixed only by writeToParcel and the Parcel
     * constructor.
     */
    private String add_time;
    private String update_time;
    private String salary_id;
    private String province_name;
    private String city_name;
    private String job_name;
    private String industry_name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields survive the trip and come back as null
        // rather than as empty strings.
        dest.writeString(this.id);
        dest.writeString(this.resume_id);
        dest.writeString(this.job_id);
        dest.writeString(this.industry_ids);
        dest.writeString(this.min_salary);
        dest.writeString(this.high_salary);
        dest.writeString(this.province_id);
        dest.writeString(this.city_id);
        dest.writeString(this.area_id);
        dest.writeString(this.add_time);
        dest.writeString(this.update_time);
        dest.writeString(this.salary_id);
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.job_name);
        dest.writeString(this.industry_name);
        // The Parcel constructor reads salary_name at the same final position; moving either call
        // alone would hand values to the wrong fields.
        dest.writeString(this.salary_name);
    }

    /**
     * Leaves every field null; values then come only through the setters.
     */
    public MineIntentionBean() {
    }

    /**
     * Reads in exactly the writeToParcel order. Parcel values carry no names, so a swapped pair,
     * for example city_id and area_id, would silently exchange their values.
     */
    protected MineIntentionBean(Parcel in) {
        this.id = in.readString();
        this.resume_id = in.readString();
        this.job_id = in.readString();
        this.industry_ids = in.readString();
        this.min_salary = in.readString();
        this.high_salary = in.readString();
        this.province_id = in.readString();
        this.city_id = in.readString();
        this.area_id = in.readString();
        this.add_time = in.readString();
        this.update_time = in.readString();
        this.salary_id = in.readString();
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.job_name = in.readString();
        this.industry_name = in.readString();
        this.salary_name=in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the object; newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Creator<MineIntentionBean> CREATOR = new Creator<MineIntentionBean>() {
        @Override
        public MineIntentionBean createFromParcel(Parcel source) {
            return new MineIntentionBean(source);
        }

        @Override
        public MineIntentionBean[] newArray(int size) {
            return new MineIntentionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

}
