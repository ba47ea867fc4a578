/*
 * A person's profile copied through a Parcel: title, name, area of expertise, organization, years,
 * phone, qualification, age, address, star, price and a list of image strings. Eleven strings go
 * first, then a presence byte, then the image list. The class has no Parcel constructor, so
 * CREATOR fills a default-constructed object field by field in that same order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public  class PersonInfo implements Parcelable {
    public String pro_title;
    public String name;
    public String expert_area;
    public String organization;
    public String working_year;
    public String phone;
    public String qualification;
    public String age;
    public String working_address;
    public String star;
    public String price;
    /**
     * May be null; the parcel keeps that case apart from an empty list with a leading 0 or 1 byte.
     */
    public List<String> store_images;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pro_title);
        dest.writeString(this.name);
        dest.writeString(this.expert_area);
        dest.writeString(this.organization);
        dest.writeString(this.working_year);
        dest.writeString(this.phone);
        dest.writeString(this.qualification);
        dest.writeString(this.age);
        dest.writeString(this.working_address);
        dest.writeString(this.star);
        dest.writeString(this.price);

        // Flag 0 means no list follows; the reader checks the same byte before calling readList.
        if (store_images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(store_images);
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            PersonInfo personInfo = new PersonInfo();
            personInfo.pro_title = in.readString();
            personInfo.name = in.readString();
            personInfo.expert_area = in.readString();
            personInfo.organization = in.readString();
            personInfo.working_year = in.readString();
            personInfo.phone = in.readString();
            personInfo.qualification = in.readString();
            personInfo.age = in.readString();
            personInfo.working_address = in.readString();
            personInfo.star = in.readString();
            personInfo.price = in.readString();

            if (in.readByte() == 0x01) {
                personInfo.store_images = new ArrayList<String>();
                // readList fills the list just created; with flag 0 the field is set to null and
                // nothing more is read.
                in.readList(personInfo.store_images, String.class.getClassLoader());
            } else {
                personInfo.store_images = null;
            }
            return personInfo;
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
}
