/*
 * Carries one business card's fields and lets Android pass them between components as a
 * Parcelable. writeToParcel flattens two ints and then nine strings. The Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.app.xmmj.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessCardBean implements Parcelable {
    public int flag;
    public int id;
    public String name;
    public String phone;
    public String email;
    public String edu_background;
    public String company_name;
    public String organize_name;
    public String description;
    public String avatar;
    public String qrcode;
    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild a card and newArray
     * to size typed arrays.
     */
    public static final Parcelable.Creator<BusinessCardBean> CREATOR = new Parcelable.Creator<BusinessCardBean>() {
        @Override
        public BusinessCardBean createFromParcel(Parcel source) {
            return new BusinessCardBean(source);
        }

        @Override
        public BusinessCardBean[] newArray(int size) {
            return new BusinessCardBean[size];
        }
    };

    /**
     * Leaves both ints at 0 and every string null until the caller assigns them.
     */
    public BusinessCardBean(){}

    /**
     * Reads must mirror writeToParcel exactly. A field added to one side but not the other shifts
     * every later value, so that, for example, name would receive the phone string.
     */
    protected BusinessCardBean(Parcel in) {
        this.flag = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.edu_background = in.readString();
        this.company_name = in.readString();
        this.organize_name = in.readString();
        this.description = in.readString();
        this.avatar = in.readString();
        this.qrcode = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the card holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flag);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.edu_background);
        dest.writeString(this.company_name);
        dest.writeString(this.organize_name);
        dest.writeString(this.description);
        dest.writeString(this.avatar);
        dest.writeString(this.qrcode);
    }
}
