/*
 * Holds a news item's text fields, picture strings, attachments and comments, and copies them
 * through a Parcel. writeToParcel and the Parcel constructor use the same order: five strings, the
 * picture list, the attachment list, status, then the comment list.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.bean.OACommentListBean;

import java.util.ArrayList;

/**
 * 公司新闻详情
 *  
 */
public class CityCompanyNewsDetailBean implements Parcelable {
    
    public String title;
    public String author;
    public String content;
    public String views;
    public String time;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> file;
    public String status;
    public ArrayList<OACommentListBean> comment;
   
    public CityCompanyNewsDetailBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.views);
        dest.writeString(this.time);
        // A null pic list is written so that createStringArrayList returns null, not an empty
        // list.
        dest.writeStringList(this.pic);
        // writeTypedList writes each element through its own writeToParcel. A null list is written
        // as a count of -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.file);
        dest.writeString(this.status);
        dest.writeTypedList(this.comment);
    }

    protected CityCompanyNewsDetailBean(Parcel in) {
        this.title = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.views = in.readString();
        this.time = in.readString();
        this.pic = in.createStringArrayList();
        // Each typed list must be read with the CREATOR of the type written at that position, so
        // the attachment and comment lists each use their own.
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.status = in.readString();
        this.comment = in.createTypedArrayList(OACommentListBean.CREATOR);
    }

    public static final Creator<CityCompanyNewsDetailBean> CREATOR = new Creator<CityCompanyNewsDetailBean>() {
        public CityCompanyNewsDetailBean createFromParcel(Parcel source) {
            return new CityCompanyNewsDetailBean(source);
        }

        public CityCompanyNewsDetailBean[] newArray(int size) {
            return new CityCompanyNewsDetailBean[size];
        }
    };
}
