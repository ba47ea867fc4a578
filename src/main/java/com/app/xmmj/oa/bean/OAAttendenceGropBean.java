/*
 * Holds one attendance group's settings as twenty-two private String fields behind getters and
 * setters, and copies them through Android Parcels. writeToParcel writes every field with
 * writeString, from id through maneuver_open, and the protected constructor reads them back in the
 * same order. CREATOR calls that constructor when unparceling, including when
 * OAAttendanceSettingBean and OAAttendanceSettingOnlyBean read their lists and single rules. The
 * values are only stored and copied, never parsed or checked.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAttendenceGropBean implements Parcelable {

    /**
     * The set_type accessors sit above the field list. In the parcel, set_type is third from last,
     * just before face_check.
     */
    public String getSet_type() {
        return set_type;
    }

    public void setSet_type(String set_type) {
        this.set_type = set_type;
    }

    /**
     * Leaves all fields null. A getter returns null for any field that was never set or read from
     * a parcel.
     */
    public OAAttendenceGropBean() {
    }
    private String id;
    private String name;
    private String sort;
    private String company_id;
    private String recemember;
    private String type;


    /**
     * The fields from here on are also Strings. Nothing here parses them, so any numeric or flag
     * meaning is up to callers.
     */
    private String pid;
    private String stime;
    private String etime;
    private String qtype;
    private String dt;
    private String ispassday;
    private String workday;
    private String address;
    private String remind_s;
    private String remind_e;
    private String c_num;
    private String earliest;
    private String latest;
    private String set_type;
    //是否开启人脸识别
    private String face_check;
    //是否开启外勤打卡
    private String maneuver_open;

    /**
     * earliest and latest are written and read right after c_num, as the eighteenth and nineteenth
     * strings in the parcel.
     */
    public String getEarliest() {
        return earliest;
    }

    public void setEarliest(String earliest) {
        this.earliest = earliest;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public String getC_num() {
        return c_num;
    }

    public void setC_num(String c_num) {
        this.c_num = c_num;
    }

    public String getRemind_s() {
        return remind_s;
    }

    public void setRemind_s(String remind_s) {
        this.remind_s = remind_s;
    }

    public String getRemind_e() {
        return remind_e;
    }

    public void setRemind_e(String remind_e) {
        this.remind_e = remind_e;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * The getters and setters return and store references directly, with no copying, trimming or
     * null checks.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getRecemember() {
        return recemember;
    }

    public void setRecemember(String recemember) {
        this.recemember = recemember;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getIspassday() {
        return ispassday;
    }

    public void setIspassday(String ispassday) {
        this.ispassday = ispassday;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    /**
     * face_check and maneuver_open are the last two strings in the parcel. A new field added at
     * the end goes after them in both writeToParcel and the constructor.
     */
    public String getFace_check() {
        return face_check;
    }

    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public void setManeuver_open(String maneuver_open) {
        this.maneuver_open = maneuver_open;
    }

    /**
     * Each writeString here must line up with a readString at the same position in the
     * constructor. A new field must be inserted at the same place in both, or every later field is
     * read into the wrong variable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sort);
        dest.writeString(this.company_id);
        dest.writeString(this.recemember);
        dest.writeString(this.type);
        dest.writeString(this.pid);
        dest.writeString(this.stime);
        dest.writeString(this.etime);
        dest.writeString(this.qtype);
        dest.writeString(this.dt);
        dest.writeString(this.ispassday);
        dest.writeString(this.workday);
        dest.writeString(this.address);
        dest.writeString(this.remind_s);
        dest.writeString(this.remind_e);
        dest.writeString(this.c_num);
        dest.writeString(this.earliest);
        dest.writeString(this.latest);
        dest.writeString(this.set_type);
        dest.writeString(this.face_check);
        dest.writeString(this.maneuver_open);
    }

    /**
     * The reads mirror writeToParcel exactly. A null string written there comes back as null here.
     */
    protected OAAttendenceGropBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sort = in.readString();
        this.company_id = in.readString();
        this.recemember = in.readString();
        this.type = in.readString();
        this.pid = in.readString();
        this.stime = in.readString();
        this.etime = in.readString();
        this.qtype = in.readString();
        this.dt = in.readString();
        this.ispassday = in.readString();
        this.workday = in.readString();
        this.address = in.readString();
        this.remind_s = in.readString();
        this.remind_e = in.readString();
        this.c_num = in.readString();
        this.earliest = in.readString();
        this.latest = in.readString();
        this.set_type = in.readString();
        this.face_check = in.readString();
        this.maneuver_open = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<OAAttendenceGropBean> CREATOR = new Creator<OAAttendenceGropBean>() {
        @Override
        public OAAttendenceGropBean createFromParcel(Parcel source) {
            return new OAAttendenceGropBean(source);
        }

        @Override
        public OAAttendenceGropBean[] newArray(int size) {
            return new OAAttendenceGropBean[size];
        }
    };
}
