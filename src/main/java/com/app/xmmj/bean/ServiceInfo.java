/*
 * Carries one service entry between Android components as a Parcelable: writeToParcel emits the
 * fields in a fixed sequence and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. The two sequences must stay in lockstep, because adding,
 * removing or reordering one write without the matching read shifts every later value.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceInfo implements Parcelable
{
    public String service_id;
    public String member_id;
    public int level;
    public int auth;
    public String ser_logo;
    public String class_id;
    public String s_class_id;
    public String service_name;
    public String add_time;
    public String working_address;
    public String description;
    public int status;


    /**
     * Leaves every String null and every int 0, so a default instance parcels cleanly because
     * writeString accepts null.
     */
    public ServiceInfo()
    {
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order and the types below are the wire format; each write must match the read at the
        // same position in the Parcel constructor.
        dest.writeString(this.service_id);
        dest.writeString(this.member_id);
        dest.writeInt(this.level);
        dest.writeInt(this.auth);
        dest.writeString(this.class_id);
        dest.writeString(this.s_class_id);
        dest.writeString(this.service_name);
        dest.writeString(this.add_time);
        dest.writeInt(this.level);
        dest.writeString(this.working_address);
        dest.writeString(this.description);
        dest.writeString(this.ser_logo);
        dest.writeString(this.class_id);
        dest.writeString(this.s_class_id);
        dest.writeInt(this.auth);
        dest.writeInt(this.status);
        dest.writeString(this.description);
        dest.writeInt(this.status);
    }

    protected ServiceInfo(Parcel in)
    {
        // Reads follow the write order position for position; where a field is read twice, the
        // later read sets its final value.
        this.service_id = in.readString();
        this.member_id = in.readString();
        this.level = in.readInt();
        this.auth = in.readInt();
        this.class_id = in.readString();
        this.s_class_id = in.readString();
        this.service_name = in.readString();
        this.add_time = in.readString();
        this.level = in.readInt();
        this.working_address = in.readString();
        this.description = in.readString();
        this.ser_logo = in.readString();
        this.class_id = in.readString();
        this.s_class_id = in.readString();
        this.auth = in.readInt();
        this.status = in.readInt();
        this.description = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android locates this public static final field by the name CREATOR to rebuild instances, so
     * it must keep that name and modifiers.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>()
    {
        @Override
        public ServiceInfo createFromParcel(Parcel source)
        {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size)
        {
            // Returns an array whose slots are all null; the framework fills them.
            return new ServiceInfo[size];
        }
    };
}
