/*
 * Holds one store entry in a message box, with its store type flag and a new-message flag, and can
 * be passed as a Parcelable. The only constructor reads the fields from a Parcel, and CREATOR
 * calls it. writeToParcel writes the same six values in the same order. Because no other
 * constructor exists, code outside the package and its subclasses can only obtain an instance from
 * a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBoxCompany implements Parcelable {
    public String company_id;
    public String store_name;
    public String logo;
    public String store_type;//0 常规店铺 1 网络店铺
    public String add_time;
    public int is_new;//0 没有新消息 1 有新消息

    /**
     * Reads the fields in the exact order writeToParcel writes them, with is_new as the only int
     * and placed last.
     */
    protected MsgBoxCompany(Parcel in) {
        company_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        store_type = in.readString();
        add_time = in.readString();
        is_new = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(store_type);
        dest.writeString(add_time);
        // is_new is written as an int and must be read with readInt; any mismatch would corrupt
        // the read.
        dest.writeInt(is_new);
    }

    public static final Creator<MsgBoxCompany> CREATOR = new Creator<MsgBoxCompany>() {
        @Override
        public MsgBoxCompany createFromParcel(Parcel in) {
            return new MsgBoxCompany(in);
        }

        @Override
        public MsgBoxCompany[] newArray(int size) {
            return new MsgBoxCompany[size];
        }
    };
}
