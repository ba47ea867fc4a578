/*
 * Holds sign-in query results: a date, a times string, an action string and a list of Dates
 * records, each with member id, location, time, type and date. The list is preceded by a one-byte
 * flag, 0 for null and 1 for present, and is written with writeList, so reading it needs the Dates
 * class loader to find Dates.CREATOR. The outer bean and Dates each read their fields in the same
 * order they write them.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OASignQueryBean implements Parcelable {

    public String date;
    public String times;
    public String action;
    public ArrayList<Dates> data;

    protected OASignQueryBean(Parcel in) {
        date = in.readString();
        times = in.readString();
        action = in.readString();
        // a leading 1 marks a non-null list
        if (in.readByte() == 1) {
            data = new ArrayList<Dates>();
            // Each element was written by writeList as a Parcelable with its class name, so
            // readList uses this loader to rebuild it through Dates.CREATOR.
            in.readList(data, Dates.class.getClassLoader());
        } else {
            data = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(times);
        dest.writeString(action);
        // Null writes only the 0 byte; nothing else follows for the list.
        if (data == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OASignQueryBean> CREATOR = new Creator<OASignQueryBean>() {
        @Override
        public OASignQueryBean createFromParcel(Parcel in) {
            return new OASignQueryBean(in);
        }

        @Override
        public OASignQueryBean[] newArray(int size) {
            return new OASignQueryBean[size];
        }
    };

    /**
     * A single record of five strings; with no nested lists, no null flag is needed here.
     */
    public static class Dates implements Parcelable {

        public String member_id;
        public String location;
        public String time;
        public String type;
        public String date;

        protected Dates(Parcel in) {
            member_id = in.readString();
            location = in.readString();
            time = in.readString();
            type = in.readString();
            date = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_id);
            dest.writeString(location);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Dates> CREATOR = new Creator<Dates>() {
            @Override
            public Dates createFromParcel(Parcel in) {
                return new Dates(in);
            }

            @Override
            public Dates[] newArray(int size) {
                return new Dates[size];
            }
        };
    }
}
