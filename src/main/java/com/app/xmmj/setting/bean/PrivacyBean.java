/*
 * Holds fourteen integer privacy flags and makes them Parcelable. Both sides go nearby,
 * meminfo_to_stranger, receive_msg_from_stranger, is_friend_phone, chat_with_true_name,
 * friend_to_realname, then the four stranger_to_ flags and the four look_ flags. That differs from
 * the order the fields are declared in, which does not matter; only the two methods must agree.
 */
package com.app.xmmj.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacyBean implements Parcelable {
    public int nearby;
    public int meminfo_to_stranger;
    public int receive_msg_from_stranger;
    public int stranger_to_card;
    public int stranger_to_work;
    public int stranger_to_circle;
    public int stranger_to_photo;
    public int friend_to_realname;
    public int is_friend_phone;
    public int chat_with_true_name;
    public int look_card;
    public int look_work;
    public int look_all_moments;
    public int look_album;

    /**
     * The framework calls createFromParcel to rebuild a PrivacyBean from a parcel and newArray to
     * size typed arrays.
     */
    public static final Parcelable.Creator<PrivacyBean> CREATOR = new Parcelable.Creator<PrivacyBean>() {
        @Override
        public PrivacyBean createFromParcel(Parcel source) {
            return new PrivacyBean(source);
        }

        @Override
        public PrivacyBean[] newArray(int size) {
            return new PrivacyBean[size];
        }
    };

    /**
     * Every flag starts at 0 until assigned.
     */
    public PrivacyBean() {
    }

    /**
     * All fields are read here, in the order writeToParcel writes them.
     */
    protected PrivacyBean(Parcel in) {
        this.nearby = in.readInt();
        this.meminfo_to_stranger = in.readInt();
        this.receive_msg_from_stranger = in.readInt();
        this.is_friend_phone = in.readInt();
        this.chat_with_true_name = in.readInt();
        this.friend_to_realname = in.readInt();
        this.stranger_to_card = in.readInt();
        this.stranger_to_work = in.readInt();
        this.stranger_to_circle = in.readInt();
        this.stranger_to_photo = in.readInt();
        this.look_card = in.readInt();
        this.look_work = in.readInt();
        this.look_all_moments = in.readInt();
        this.look_album = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is a single int, so the parcel holds exactly fourteen ints. Inserting a write
        // here requires a matching read at the same position in the Parcel constructor.
        dest.writeInt(nearby);
        dest.writeInt(meminfo_to_stranger);
        dest.writeInt(receive_msg_from_stranger);
        dest.writeInt(is_friend_phone);
        dest.writeInt(chat_with_true_name);
        dest.writeInt(friend_to_realname);
        dest.writeInt(stranger_to_card);
        dest.writeInt(stranger_to_work);
        dest.writeInt(stranger_to_circle);
        dest.writeInt(stranger_to_photo);
        dest.writeInt(look_card);
        dest.writeInt(look_work);
        dest.writeInt(look_all_moments);
        dest.writeInt(look_album);
    }
}
