/*
 * Parcelable circle member made of profile strings and an optional shop. writeToParcel writes
 * eight strings, then a presence byte, and then the shop itself only when one is set. CREATOR
 * creates an empty Member and reads the values back in the same order, so an absent shop stays
 * null.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.NewsDetail;

/**
 * 圈子成员
 */
public class Member implements Parcelable {
    public String member_id;
    public String nickname;
    public String name;
    public String avatar;
    public String moment_cover;
    public String work_in_moments;
    public String work_type;
    public String work_id;

    public Shop store;
    public NewsDetail news;

    public Member() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(moment_cover);
        dest.writeString(work_in_moments);
        dest.writeString(work_type);
        dest.writeString(work_id);
        // A lone 0x00 byte stands for no shop; 0x01 is followed by the shop, written through
        // writeParcelable.
        if (store==null){
            dest.writeByte((byte)0x00);
        }else {
            dest.writeByte((byte)0x01);
            // writeParcelable also stores the class name, which readParcelable resolves with
            // Shop's class loader on the reading side.
            dest.writeParcelable(store,Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    public static final Parcelable.Creator<Member> CREATOR
            = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            // There is no Parcel constructor, so the fields are assigned one by one in write
            // order.
            Member model = new Member();
            model.member_id = in.readString();
            model.nickname = in.readString();
            model.name = in.readString();
            model.avatar = in.readString();
            model.moment_cover = in.readString();
            model.work_in_moments = in.readString();
            model.work_type = in.readString();
            model.work_id = in.readString();
            // Only 0x01 leads to reading a Shop; any other byte leaves store null.
            if(in.readByte()==0x01){
                model.store = in.readParcelable(Shop.class.getClassLoader());
            }else {
                model.store = null;
            }
            return model;
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }

    };
}
