/*
 * Holds fifteen strings for one punch and implements Parcelable so it can travel in a Parcel.
 * writeToParcel and the Parcel constructor move the fields in declaration order, from address to
 * stime, using only writeString and readString.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A punch record of a shift: set and normal times, punch time (dkdt), state, place, photo and
 * remark.
 */
public class OAAttendanceRecordListBean implements Parcelable {

    private String address;
    /**
     * The punch time and the set and normal times are all plain strings, and this class neither
     * parses nor compares them.
     */
    private String dkdt;
    private String etime;
    private String explain;
    private String face_img;
    private String is_normal;
    private String member_id;
    private String normal_etime;
    private String normal_stime;
    private String pid;
    private String remark;
    private String set_id;
    private String set_type;
    private String status;
    private String stime;

    /**
     * The empty constructor leaves every field null; the only other constructor fills them from a
     * Parcel.
     */
    public OAAttendanceRecordListBean() {
    }

    public String getAddress() {
        return address;
    }

    public String getDkdt() {
        return dkdt;
    }

    public String getEtime() {
        return etime;
    }

    public String getExplain() {
        return explain;
    }

    public String getFace_img() {
        return face_img;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNormal_etime() {
        return normal_etime;
    }

    public String getNormal_stime() {
        return normal_stime;
    }

    public String getPid() {
        return pid;
    }

    public String getRemark() {
        return remark;
    }

    public String getSet_id() {
        return set_id;
    }

    public String getSet_type() {
        return set_type;
    }

    public String getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a string, so a write order that differs from the reads below would not
        // throw. It would quietly move values between fields, such as a punch time ending up in
        // etime, so keep both lists in step when adding a field.
        dest.writeString(this.address);
        dest.writeString(this.dkdt);
        dest.writeString(this.etime);
        dest.writeString(this.explain);
        dest.writeString(this.face_img);
        dest.writeString(this.is_normal);
        dest.writeString(this.member_id);
        dest.writeString(this.normal_etime);
        dest.writeString(this.normal_stime);
        dest.writeString(this.pid);
        dest.writeString(this.remark);
        dest.writeString(this.set_id);
        dest.writeString(this.set_type);
        dest.writeString(this.status);
        dest.writeString(this.stime);
    }

    /**
     * Reads in the same order as the writes above. Each readString takes one entry, so the last
     * read, stime, is correct only if all fourteen before it are aligned.
     */
    protected OAAttendanceRecordListBean(Parcel in) {
        this.address = in.readString();
        this.dkdt = in.readString();
        this.etime = in.readString();
        this.explain = in.readString();
        this.face_img = in.readString();
        this.is_normal = in.readString();
        this.member_id = in.readString();
        this.normal_etime = in.readString();
        this.normal_stime = in.readString();
        this.pid = in.readString();
        this.remark = in.readString();
        this.set_id = in.readString();
        this.set_type = in.readString();
        this.status = in.readString();
        this.stime = in.readString();
    }

    /**
     * The Parcelable factory: createFromParcel goes through the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<OAAttendanceRecordListBean> CREATOR = new Creator<OAAttendanceRecordListBean>() {
        @Override
        public OAAttendanceRecordListBean createFromParcel(Parcel source) {
            return new OAAttendanceRecordListBean(source);
        }

        @Override
        public OAAttendanceRecordListBean[] newArray(int size) {
            return new OAAttendanceRecordListBean[size];
        }
    };
}
