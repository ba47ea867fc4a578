package com.othershe.calendarview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TotalLateInfoBean implements Parcelable {

    /**
     * Every field starts null and stays null until set, and no getter substitutes a default.
     */
    private String id;
    private String dt;
    private String pid;
    private String member_id;
    private String company_id;
    /**
     * Year, month and day are separate strings rather than a date object, so comparing or sorting
     * by date means parsing them first.
     */
    private String year;
    private String mouth;
    private String day;
    private String week_of_year_id;
    private String workday;
    /**
     * Counts such as late_num are Strings, so "3" and "03" are different values here. Callers must
     * parse them before adding or comparing numerically, and must handle null and non-numeric
     * text.
     */
    private String late_num;
    private String late_time;
    private String advance_num;
    private String advance_time;
    private String leave_num;
    private String leave_time;
    private String absenteeism_num;
    private String out_num;
    private String lost_num;
    private String normal_day;
    private String explain_num;
    private String explain;
    private String name;
    private String avatar;
    /**
     * Held as a String, not a boolean; this class does not define which values mean true.
     */
    private String is_normal;
    private String face_img;
    private String total_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek_of_year_id() {
        return week_of_year_id;
    }

    public void setWeek_of_year_id(String week_of_year_id) {
        this.week_of_year_id = week_of_year_id;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public String getLate_num() {
        return late_num;
    }

    public void setLate_num(String late_num) {
        this.late_num = late_num;
    }

    public String getLate_time() {
        return late_time;
    }

    public void setLate_time(String late_time) {
        this.late_time = late_time;
    }

    public String getAdvance_num() {
        return advance_num;
    }

    public void setAdvance_num(String advance_num) {
        this.advance_num = advance_num;
    }

    public String getAdvance_time() {
        return advance_time;
    }

    public void setAdvance_time(String advance_time) {
        this.advance_time = advance_time;
    }

    public String getLeave_num() {
        return leave_num;
    }

    public void setLeave_num(String leave_num) {
        this.leave_num = leave_num;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }

    public String getAbsenteeism_num() {
        return absenteeism_num;
    }

    public void setAbsenteeism_num(String absenteeism_num) {
        this.absenteeism_num = absenteeism_num;
    }

    public String getOut_num() {
        return out_num;
    }

    public void setOut_num(String out_num) {
        this.out_num = out_num;
    }

    public String getLost_num() {
        return lost_num;
    }

    /**
     * The accessors for lost_num and normal_day are interleaved. Accessor order has no effect;
     * only the order in writeToParcel and the Parcel constructor matters.
     */
    public String getNormal_day() {
        return normal_day;
    }

    public void setLost_num(String lost_num) {
        this.lost_num = lost_num;
    }

    public void setNormal_day(String normal_day) {
        this.normal_day = normal_day;
    }

    public String getExplain_num() {
        return explain_num;
    }

    public void setExplain_num(String explain_num) {
        this.explain_num = explain_num;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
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

    public String getIs_normal() {
        return is_normal;
    }

    public void setIs_normal(String is_normal) {
        this.is_normal = is_normal;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    /**
     * Leaves all twenty-seven fields null. It is public while the Parcel constructor is protected,
     * so outside code builds instances this way or through CREATOR.
     */
    public TotalLateInfoBean() {
    }


    /**
     * Writes all twenty-seven fields with writeString in declaration order, from id to total_num.
     * Null values are allowed and read back as null. Flags are ignored because every field is a
     * plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.dt);
        dest.writeString(this.pid);
        dest.writeString(this.member_id);
        dest.writeString(this.company_id);
        dest.writeString(this.year);
        dest.writeString(this.mouth);
        dest.writeString(this.day);
        dest.writeString(this.week_of_year_id);
        dest.writeString(this.workday);
        dest.writeString(this.late_num);
        dest.writeString(this.late_time);
        dest.writeString(this.advance_num);
        dest.writeString(this.advance_time);
        dest.writeString(this.leave_num);
        dest.writeString(this.leave_time);
        dest.writeString(this.absenteeism_num);
        dest.writeString(this.out_num);
        dest.writeString(this.lost_num);
        dest.writeString(this.normal_day);
        dest.writeString(this.explain_num);
        dest.writeString(this.explain);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.is_normal);
        dest.writeString(this.face_img);
        dest.writeString(this.total_num);
    }

    /**
     * Reads the values back in the same order they were written. For example, week_of_year_id is
     * both the ninth write and the ninth read. Dropping the read of dt would leave pid holding
     * dt's value and shift every later field by one position.
     */
    protected TotalLateInfoBean(Parcel in) {
        this.id = in.readString();
        this.dt = in.readString();
        this.pid = in.readString();
        this.member_id = in.readString();
        this.company_id = in.readString();
        this.year = in.readString();
        this.mouth = in.readString();
        this.day = in.readString();
        this.week_of_year_id = in.readString();
        this.workday = in.readString();
        this.late_num = in.readString();
        this.late_time = in.readString();
        this.advance_num = in.readString();
        this.advance_time = in.readString();
        this.leave_num = in.readString();
        this.leave_time = in.readString();
        this.absenteeism_num = in.readString();
        this.out_num = in.readString();
        this.lost_num = in.readString();
        this.normal_day = in.readString();
        this.explain_num = in.readString();
        this.explain = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.is_normal = in.readString();
        this.face_img = in.readString();
        this.total_num = in.readString();
    }

    /**
     * The platform finds this field by the exact name CREATOR when unparcelling, so renaming it or
     * making it non-static breaks reading instances back.
     */
    public static final Parcelable.Creator<TotalLateInfoBean> CREATOR = new Parcelable.Creator<TotalLateInfoBean>() {
        @Override
        public TotalLateInfoBean createFromParcel(Parcel source) {
            return new TotalLateInfoBean(source);
        }

        // Returns an array of nulls of the requested size for the caller to fill.
        @Override
        public TotalLateInfoBean[] newArray(int size) {
            return new TotalLateInfoBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor, which is the only content describeContents
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
