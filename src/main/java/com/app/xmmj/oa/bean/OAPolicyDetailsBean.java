/*
 * Holds the detail of one policy item, meaning its text fields, member lists split into read and
 * unread, picture strings and attachments, and flattens it into an Android Parcel so it can pass
 * between components. writeToParcel and the Parcel constructor must walk the fields in the same
 * order, since a Parcel stores values by position, not by name. Nested MemberBean objects and
 * OAAnnexBean attachments are written through their own writeToParcel and rebuilt through their
 * CREATOR objects.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAPolicyDetailsBean implements Parcelable {

    public String title;
    public String content;
    public String read;
    public String time;
    public String agreement;
    public String company;
    public ArrayList<MemberBean> unread_members;
    public ArrayList<MemberBean> read_members;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> file;

    /**
     * One member entry in the read or unread list; its four strings are written and read back in
     * the same id, member, avatar, friend order.
     */
    public static class MemberBean implements Parcelable {

        public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel in) {
                return new MemberBean(in);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
        public String id;
        public String member;
        public String avatar;
        public String friend;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.member);
            dest.writeString(this.avatar);
            dest.writeString(this.friend);
        }

        public MemberBean() {
        }

        protected MemberBean(Parcel in) {
            this.id = in.readString();
            this.member = in.readString();
            this.avatar = in.readString();
            this.friend = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.read);
        dest.writeString(this.time);
        dest.writeString(this.agreement);
        dest.writeString(this.company);
        // writeTypedList stores a null list as a marker, so createTypedArrayList in the
        // constructor gives null back rather than an empty list; reordering these list calls
        // against the constructor would misread every later field.
        dest.writeTypedList(this.unread_members);
        dest.writeTypedList(this.read_members);
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.file);
    }

    protected OAPolicyDetailsBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.read = in.readString();
        this.time = in.readString();
        this.agreement = in.readString();
        this.company = in.readString();
        // MemberBean.CREATOR builds each element, matching the writeTypedList call for
        // unread_members.
        this.unread_members = in.createTypedArrayList(MemberBean.CREATOR);
        this.read_members = in.createTypedArrayList(MemberBean.CREATOR);
        this.pic = in.createStringArrayList();
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    /**
     * Lets a Parcel or Intent extras rebuild the bean; newArray only allocates the array, leaving
     * every slot null.
     */
    public static final Parcelable.Creator<OAPolicyDetailsBean> CREATOR = new Parcelable.Creator<OAPolicyDetailsBean>() {
        @Override
        public OAPolicyDetailsBean createFromParcel(Parcel source) {
            return new OAPolicyDetailsBean(source);
        }

        @Override
        public OAPolicyDetailsBean[] newArray(int size) {
            return new OAPolicyDetailsBean[size];
        }
    };
}
