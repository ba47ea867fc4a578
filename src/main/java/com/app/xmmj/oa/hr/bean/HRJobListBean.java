package com.app.xmmj.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A job posting (GetJobListBiz, GetJobDetailBiz).
 */
public class HRJobListBean implements Parcelable {

    /**
     * All fields are kept as strings, ids and coordinates included.
     */
    private String id;
    private String name;
    private String job_name;
    /** first-level job type */
    private String job_id;
    /** second-level job type */
    private String job_son;
    /** third-level job type */
    private String job_post;
    private String company_name;
    private String salary_id;
    private String salary_name;
    private String exp;
    private String exp_name;
    private String edu;
    private String edu_name;
    private String provinceid;
    private String province_name;
    private String cityid;
    private String city_name;
    private String address;
    /**
     * Strings like the other fields; parse before any numeric use.
     */
    private String longitude;
    private String latitude;
    private String description;
    private String ability;
    /** "1" when the viewer may edit it */
    private String is_edit;
    /** "1" once my resume was sent to it */
    private String is_send;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_son() {
        return job_son;
    }

    public String getJob_post() {
        return job_post;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public String getExp() {
        return exp;
    }

    public String getExp_name() {
        return exp_name;
    }

    public String getEdu() {
        return edu;
    }

    public String getEdu_name() {
        return edu_name;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDescription() {
        return description;
    }

    public String getAbility() {
        return ability;
    }

    public String getIs_edit() {
        return is_edit;
    }

    public String getIs_send() {
        return is_send;
    }

    /**
     * Empty instance with every field null.
     */
    public HRJobListBean() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    protected HRJobListBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.job_name = in.readString();
        this.job_id = in.readString();
        this.job_son = in.readString();
        this.job_post = in.readString();
        this.company_name = in.readString();
        this.salary_id = in.readString();
        this.salary_name = in.readString();
        this.exp = in.readString();
        this.exp_name = in.readString();
        this.edu = in.readString();
        this.edu_name = in.readString();
        this.provinceid = in.readString();
        this.province_name = in.readString();
        this.cityid = in.readString();
        this.city_name = in.readString();
        this.address = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.description = in.readString();
        this.ability = in.readString();
        this.is_edit = in.readString();
        this.is_send = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, one writeString per field in the same
        // order. Null fields are written too, so positions never shift.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.job_name);
        dest.writeString(this.job_id);
        dest.writeString(this.job_son);
        dest.writeString(this.job_post);
        dest.writeString(this.company_name);
        dest.writeString(this.salary_id);
        dest.writeString(this.salary_name);
        dest.writeString(this.exp);
        dest.writeString(this.exp_name);
        dest.writeString(this.edu);
        dest.writeString(this.edu_name);
        dest.writeString(this.provinceid);
        dest.writeString(this.province_name);
        dest.writeString(this.cityid);
        dest.writeString(this.city_name);
        dest.writeString(this.address);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.description);
        dest.writeString(this.ability);
        dest.writeString(this.is_edit);
        dest.writeString(this.is_send);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<HRJobListBean> CREATOR = new Creator<HRJobListBean>() {
        @Override
        public HRJobListBean createFromParcel(Parcel source) {
            return new HRJobListBean(source);
        }

        @Override
        public HRJobListBean[] newArray(int size) {
            // Used when an array of these is unparcelled; the slots start as null.
            return new HRJobListBean[size];
        }
    };
}
