/*
 * Holds one employee's roster record, covering personal, contact, department and admin fields, for
 * passing through a Parcel. All sixteen fields are written and read in one fixed order;
 * department_id and is_charger are ints and the rest strings, so the constructor must call readInt
 * at exactly those two positions.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OARosterDetailsBean implements Parcelable {

    public String avatar;
    public String name;
    public String gender;
    public String department;
    /**
     * Unlike most fields, this and is_charger are ints, so an unset value parcels as 0 rather than
     * null.
     */
    public int department_id;
    public int is_charger;
    public String company;
    public String friend;
    public String telephone;
    public String address;
    public String birthday;
    public String urgent_contact ;
    public String urgent_contact_number;
    public String work_time;
    public String graduate_time;
    /**
     * Kept as a string, unlike is_charger, so it can be null after unparcelling.
     */
    public String is_admin;

    public OARosterDetailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.department);
        // The two ints sit right after department; moving either changes which later string each
        // readString picks up.
        dest.writeInt(this.department_id);
        dest.writeInt(this.is_charger);
        dest.writeString(this.company);
        dest.writeString(this.friend);
        dest.writeString(this.telephone);
        dest.writeString(this.address);
        dest.writeString(this.birthday);
        dest.writeString(this.urgent_contact);
        dest.writeString(this.urgent_contact_number);
        dest.writeString(this.work_time);
        dest.writeString(this.graduate_time);
        dest.writeString(this.is_admin);
    }

    /**
     * Reads back in writeToParcel's order; one skipped or extra read misaligns every field after
     * it.
     */
    protected OARosterDetailsBean(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.department = in.readString();
        this.department_id = in.readInt();
        this.is_charger = in.readInt();
        this.company = in.readString();
        this.friend = in.readString();
        this.telephone = in.readString();
        this.address = in.readString();
        this.birthday = in.readString();
        this.urgent_contact = in.readString();
        this.urgent_contact_number = in.readString();
        this.work_time = in.readString();
        this.graduate_time = in.readString();
        this.is_admin = in.readString();
    }

    public static final Creator<OARosterDetailsBean> CREATOR = new Creator<OARosterDetailsBean>() {
        @Override
        public OARosterDetailsBean createFromParcel(Parcel source) {
            return new OARosterDetailsBean(source);
        }

        @Override
        public OARosterDetailsBean[] newArray(int size) {
            return new OARosterDetailsBean[size];
        }
    };
}
