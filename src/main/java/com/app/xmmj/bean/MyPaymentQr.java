package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a member's identity together with the avatar and payment QR code address, and can be
 * passed as a Parcelable. The only constructor reads the six strings from a Parcel, and CREATOR
 * calls it. writeToParcel writes the same six strings in the same order. With no public
 * constructor, code outside the package can only obtain an instance from a Parcel.
 */
public class MyPaymentQr implements Parcelable {
    public String member_id;
    public String member_name;
    public String name;
    public String nickname;
    public String avatar;    //会员头像
    public String payqr;      //支付二维码地址

    /**
     * The read order member_id, member_name, name, nickname, avatar, payqr must match the write
     * order.
     */
    protected MyPaymentQr(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        payqr = in.readString();
    }

    /**
     * Where CREATOR sits in the class does not matter; only the order of values in the parcel
     * does.
     */
    public static final Creator<MyPaymentQr> CREATOR = new Creator<MyPaymentQr>() {
        @Override
        public MyPaymentQr createFromParcel(Parcel in) {
            return new MyPaymentQr(in);
        }

        @Override
        public MyPaymentQr[] newArray(int size) {
            return new MyPaymentQr[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(payqr);
    }
}
