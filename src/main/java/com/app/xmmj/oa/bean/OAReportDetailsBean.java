/*
 * Carries the detail of one report, meaning author, recipients, notice list, body, comment count,
 * images and OAAnnexBean attachments, and packs it into a Parcel. The constructor reads values
 * back in the exact order writeToParcel writes them: eight strings, three string lists, then the
 * typed attachment list.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAReportDetailsBean implements Parcelable {

    public String id;
    public String receive_ids;
    public String title;
    public String member_name;
    public String member_id;
    public String content;
    public String time;
    public String comment_count;
    /**
     * Declared as List but read back with createStringArrayList, so after unparcelling it is an
     * ArrayList, or null if it was null when written.
     */
    public List<String> receive_members;
    public List<String> notice_members;
    public ArrayList<String> image;
    public ArrayList<OAAnnexBean> attach;

    public OAReportDetailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.receive_ids);
        dest.writeString(this.title);
        dest.writeString(this.member_name);
        dest.writeString(this.member_id);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.comment_count);
        dest.writeStringList(this.receive_members);
        dest.writeStringList(this.notice_members);
        dest.writeStringList(this.image);
        // The attachment list goes last; adding a field means appending it here and at the end of
        // the constructor, or every value after the change is read from the wrong slot.
        dest.writeTypedList(this.attach);
    }

    protected OAReportDetailsBean(Parcel in) {
        this.id = in.readString();
        this.receive_ids = in.readString();
        this.title = in.readString();
        this.member_name = in.readString();
        this.member_id = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.comment_count = in.readString();
        this.receive_members = in.createStringArrayList();
        this.notice_members = in.createStringArrayList();
        this.image = in.createStringArrayList();
        // Uses OAAnnexBean.CREATOR to rebuild each attachment written by writeTypedList.
        this.attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    public static final Creator<OAReportDetailsBean> CREATOR = new Creator<OAReportDetailsBean>() {
        @Override
        public OAReportDetailsBean createFromParcel(Parcel source) {
            return new OAReportDetailsBean(source);
        }

        @Override
        public OAReportDetailsBean[] newArray(int size) {
            return new OAReportDetailsBean[size];
        }
    };
}
