/*
 * Holds one news desk summary as seven strings and carries it through Android parcels. The strings
 * cover id, name, logo, creation time, and view, count and comment values kept as text.
 * writeToParcel and the Parcel constructor walk the fields in the same order, and CREATOR passes
 * the parcel to that constructor.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsDeskBean implements Parcelable {
    public String news_id;
    public String news_name;
    public String logo;
    public String createtime;
    public String view;
    /**
     * count is a String here, while NewsArticleDetailBean keeps its count as an int, so values
     * moving between the two need conversion.
     */
    public String count;
    public String comment;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.news_id);
        dest.writeString(this.news_name);
        dest.writeString(this.logo);
        dest.writeString(this.createtime);
        dest.writeString(this.view);
        dest.writeString(this.count);
        dest.writeString(this.comment);
    }

    public NewsDeskBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected NewsDeskBean(Parcel in) {
        this.news_id = in.readString();
        this.news_name = in.readString();
        this.logo = in.readString();
        this.createtime = in.readString();
        this.view = in.readString();
        this.count = in.readString();
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<NewsDeskBean> CREATOR = new Parcelable.Creator<NewsDeskBean>() {
        @Override
        public NewsDeskBean createFromParcel(Parcel source) {
            return new NewsDeskBean(source);
        }

        @Override
        public NewsDeskBean[] newArray(int size) {
            return new NewsDeskBean[size];
        }
    };
}
