/*
 * Holds one attendance shift's six text values and passes it between Android components as a
 * Parcelable. The empty constructor builds a blank instance, while the protected Parcel
 * constructor, reached through CREATOR, rebuilds one from the stream that writeToParcel produced.
 * Both sides walk the same six strings in the same order, so they must change together.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shift of an attendance group: name and start and end times.
 */
public class OAAttendanceShiftItemBean implements Parcelable {

    /**
     * Kept as text, not a parsed time; etime and stime are written and read back unchanged.
     */
    private String etime;
    private String name;
    private String pid;
    private String set_type;
    private String stime;
    private String type;

    public OAAttendanceShiftItemBean() {
    }

    public String getEtime() {
        return etime;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getSet_type() {
        return set_type;
    }

    public String getStime() {
        return stime;
    }

    public String getType() {
        return type;
    }

    /**
     * Zero flags: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order etime, name, pid, set_type, stime, type is the parcel layout. The constructor
        // below reads it by position, so reordering or adding a field here without the same change
        // there shifts every later value into the wrong field.
        dest.writeString(this.etime);
        dest.writeString(this.name);
        dest.writeString(this.pid);
        dest.writeString(this.set_type);
        dest.writeString(this.stime);
        dest.writeString(this.type);
    }

    protected OAAttendanceShiftItemBean(Parcel in) {
        this.etime = in.readString();
        this.name = in.readString();
        this.pid = in.readString();
        this.set_type = in.readString();
        this.stime = in.readString();
        this.type = in.readString();
    }

    /**
     * Used by Parcel, and so by Intent extras and Bundles, to rebuild single instances and typed
     * arrays of this class.
     */
    public static final Creator<OAAttendanceShiftItemBean> CREATOR = new Creator<OAAttendanceShiftItemBean>() {
        @Override
        public OAAttendanceShiftItemBean createFromParcel(Parcel source) {
            return new OAAttendanceShiftItemBean(source);
        }

        @Override
        public OAAttendanceShiftItemBean[] newArray(int size) {
            return new OAAttendanceShiftItemBean[size];
        }
    };
}
