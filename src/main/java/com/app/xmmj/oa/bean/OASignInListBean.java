/*
 * Holds one day's sign-in data, meaning a date, a times string, an action string and a list of
 * Datas records (each with member details, location, note and picture strings), and moves it
 * through a Parcel. Both levels guard their list with a one-byte flag: 0 means null, 1 means a
 * list follows. The lists use writeList and readList, which record each element's type, so the
 * class loader passed to readList must be able to load that type.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OASignInListBean implements Parcelable {

    public String date;
    public String times;
    public String action;
    public ArrayList<Datas> data;

    /**
     * The only constructor reads from a Parcel, taking values in the order writeToParcel wrote
     * them.
     */
    protected OASignInListBean(Parcel in) {
        date = in.readString();
        times = in.readString();
        action = in.readString();
        // a leading 1 marks a non-null list
        if (in.readByte() == 1) {
            data = new ArrayList<Datas>();
            // readList appends into the fresh list; the Datas class loader lets it find
            // Datas.CREATOR for each element.
            in.readList(data, Datas.class.getClassLoader());
        } else {
            data = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(times);
        dest.writeString(action);
        // Example: a null list writes just the byte 0, and the constructor sees 0 and sets data to
        // null without reading further; an empty list writes 1 then an empty list, and comes back
        // empty.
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

    public static final Creator<OASignInListBean> CREATOR = new Creator<OASignInListBean>() {
        @Override
        public OASignInListBean createFromParcel(Parcel in) {
            return new OASignInListBean(in);
        }

        @Override
        public OASignInListBean[] newArray(int size) {
            return new OASignInListBean[size];
        }
    };

    /**
     * One member's sign-in record; its string fields are written before the optional pics list,
     * which uses the same null flag as the outer bean.
     */
    public static class Datas implements Parcelable {

        public String member_id;
        public String location;
        public String time;
        public String type;
        public String date;
        public String member_name;
        public String avatar;
        public String note;
        public String friend;
        public ArrayList<String> pics;

        protected Datas(Parcel in) {
            member_id = in.readString();
            location = in.readString();
            time = in.readString();
            type = in.readString();
            date = in.readString();
            member_name = in.readString();
            avatar = in.readString();
            note = in.readString();
            friend = in.readString();
            if (in.readByte() == 1) {
                pics = new ArrayList<String>();
                // Each element comes back as the String that writeList stored for it.
                in.readList(pics, String.class.getClassLoader());
            } else {
                pics = null;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_id);
            dest.writeString(location);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(date);
            dest.writeString(member_name);
            dest.writeString(avatar);
            dest.writeString(note);
            dest.writeString(friend);
            // Same 0/1 flag as the outer list, so pics survives a round trip as null or as a list.
            if (pics == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(pics);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Datas> CREATOR = new Creator<Datas>() {
            @Override
            public Datas createFromParcel(Parcel in) {
                return new Datas(in);
            }

            @Override
            public Datas[] newArray(int size) {
                return new Datas[size];
            }
        };
    }
}
