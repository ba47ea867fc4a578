/*
 * One staff-map marker, filled by parsing and passed between screens as a Parcelable. Latitude and
 * longitude stay strings, so a caller parses them before placing the marker, and member_count is
 * an int that stays 0 when unset. writeToParcel and the Parcel constructor handle the seven fields
 * in one fixed order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place on the staff map of a workspace home: a named place (type "2") or the base, its
 * position, picture and head count (GetEmployeesLocationBiz).
 */
public class EmployeesLocationBean implements Parcelable {

    private String id;
    private String image;
    private String latitude;
    private String longitude;
    private int member_count;
    private String name;
    private String type;

    /**
     * Public no-argument constructor for parsing; the Parcel constructor is protected and reached
     * through CREATOR.
     */
    public EmployeesLocationBean() {
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMember_count() {
        return member_count;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // The only int, written with writeInt and read back with readInt at the same position.
        dest.writeInt(this.member_count);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    /**
     * Must mirror writeToParcel field for field; reading type before name, for example, would swap
     * the two strings.
     */
    protected EmployeesLocationBean(Parcel in) {
        this.id = in.readString();
        this.image = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.member_count = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
    }

    /**
     * Lets an Intent or Bundle rebuild the bean; newArray supplies typed arrays for lists of
     * markers.
     */
    public static final Creator<EmployeesLocationBean> CREATOR = new Creator<EmployeesLocationBean>() {
        @Override
        public EmployeesLocationBean createFromParcel(Parcel source) {
            return new EmployeesLocationBean(source);
        }

        @Override
        public EmployeesLocationBean[] newArray(int size) {
            return new EmployeesLocationBean[size];
        }
    };
}
