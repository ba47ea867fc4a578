/*
 * Holds the details of one announcement: text fields, counts kept as strings, picture entries, and
 * attached files as OAAnnexBean items. Fields are parcelled in declaration order. The picture list
 * is written as strings, and the attachments as a typed list rebuilt through OAAnnexBean.CREATOR.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAnnouncementDetailsBean implements Parcelable {

    public String title;
    public String author;
    public String content;
    public String time;
    /**
     * views and comment_count are strings, so they pass through parcelling as text with no numeric
     * parsing.
     */
    public String views;
    public String department_sign;
    public String company_name;
    public String comment_count;
    /**
     * Null until assigned. A null list written by writeStringList comes back null, not empty.
     */
    public ArrayList<String> pic ;
    public ArrayList<OAAnnexBean> file ;

    public OAAnnouncementDetailsBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.views);
        dest.writeString(this.department_sign);
        dest.writeString(this.company_name);
        dest.writeString(this.comment_count);
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.file);
    }

    protected OAAnnouncementDetailsBean(Parcel in) {
        this.title = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.views = in.readString();
        this.department_sign = in.readString();
        this.company_name = in.readString();
        this.comment_count = in.readString();
        this.pic = in.createStringArrayList();
        // Each attachment is rebuilt by OAAnnexBean's Parcel constructor, so its field order must
        // match what OAAnnexBean.writeToParcel wrote.
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    public static final Parcelable.Creator<OAAnnouncementDetailsBean> CREATOR = new Parcelable.Creator<OAAnnouncementDetailsBean>() {
        @Override
        public OAAnnouncementDetailsBean createFromParcel(Parcel source) {
            return new OAAnnouncementDetailsBean(source);
        }

        @Override
        public OAAnnouncementDetailsBean[] newArray(int size) {
            return new OAAnnouncementDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
