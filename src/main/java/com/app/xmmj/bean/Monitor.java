/*
 * Carries a monitor URL and its group name across Android components as a Parcelable.
 * writeToParcel writes the two strings in a fixed order, and CREATOR reads them back in that same
 * order into a new instance, so both sides must change together.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Monitor implements Parcelable {
    public String monitor_url;
    public String monitor_group_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.monitor_url);
        dest.writeString(this.monitor_group_name);
    }

    public static final Creator<Monitor> CREATOR = new Creator<Monitor>() {
        @Override
        public Monitor createFromParcel(Parcel source) {
            // Fields are filled in the order they were written: monitor_url first, then
            // monitor_group_name.
            Monitor monitor = new Monitor();
            monitor.monitor_url = source.readString();
            monitor.monitor_group_name = source.readString();
            return monitor;
        }

        @Override
        public Monitor[] newArray(int size) {
            return new Monitor[size];
        }
    };
}
