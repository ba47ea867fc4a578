/*
 * A user's profile data copied through a Parcel: ids, names, phone, points, balance, address and a
 * list of linked organizations. The write and read sides agree on order: five strings, an int, a
 * double, two strings, then a flag byte and the Orgn list. writeList relies on each Orgn being
 * parcelable to write the list elements.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonalData implements Parcelable{

    public String userid;                             //用户ID
    public String portrait;                           //用户头像
    public String nickname;                           //昵称
    public String realname;                           //姓名
    public String mobile;                             //手机号
    public int integral;                            //积分
    public double balance;                            //余额
    public String addressid;                            //地址id
    public String address;                           //地址
    /**
     * No initializer, so it is null by default; it stays null across a parcel round trip because
     * the flag byte records it.
     */
    public ArrayList<Orgn> orgs;                        //机构

    public PersonalData() {
    }


    protected PersonalData(Parcel in) {
        userid = in.readString();
        portrait = in.readString();
        nickname = in.readString();
        realname = in.readString();
        mobile = in.readString();
        integral = in.readInt();
        balance = in.readDouble();
        addressid = in.readString();
        address = in.readString();
        if (in.readByte() == 0x01) {
            orgs = new ArrayList<Orgn>();
            // The Orgn class loader lets readList find the Orgn class when it rebuilds each
            // element.
            in.readList(orgs, Orgn.class.getClassLoader());
        } else {
            orgs = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(portrait);
        dest.writeString(nickname);
        dest.writeString(realname);
        dest.writeString(mobile);
        dest.writeInt(integral);
        dest.writeDouble(balance);
        dest.writeString(addressid);
        dest.writeString(address);
        if (orgs == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(orgs);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalData> CREATOR = new Creator<PersonalData>() {
        @Override
        public PersonalData createFromParcel(Parcel in) {
            return new PersonalData(in);
        }

        @Override
        public PersonalData[] newArray(int size) {
            return new PersonalData[size];
        }
    };
}
