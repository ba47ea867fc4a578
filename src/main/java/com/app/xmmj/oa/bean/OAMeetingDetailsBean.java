/*
 * Holds a meeting's detail and moves it across a Parcel: text fields, picture string lists,
 * attachment and participant lists, and a second record section with its own pictures and
 * attachments. writeToParcel and the Parcel constructor walk all thirteen fields in one shared
 * order. Typed-list calls hand each element to OAAnnexBean.CREATOR or OAMeetingPartBean.CREATOR,
 * so those nested types must stay Parcelable with matching CREATOR fields.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAMeetingDetailsBean implements Parcelable {

    public String title;
    public String content;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> attach;
    public String member_name;
    public ArrayList<OAMeetingPartBean> members;
    public String time;
    public String record_content;
    public String status;
    public String member_status;
    public String comment_count;
    public ArrayList<String> record_pic;
    public ArrayList<OAAnnexBean> record_attach;


    /**
     * Leaves every field null, for callers that assign the public fields directly.
     */
    public OAMeetingDetailsBean() {
    }

    protected OAMeetingDetailsBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so pic and
        // record_pic keep a null value across the parcel rather than becoming empty lists.
        pic = in.createStringArrayList();
        // The element count is read first and each attachment is then rebuilt by
        // OAAnnexBean.CREATOR. The writer must use writeTypedList at the same position, or the
        // counts and elements will not line up.
        attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
        member_name = in.readString();
        members = in.createTypedArrayList(OAMeetingPartBean.CREATOR);
        time = in.readString();
        record_content = in.readString();
        status = in.readString();
        member_status = in.readString();
        comment_count = in.readString();
        record_pic = in.createStringArrayList();
        record_attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    public static final Creator<OAMeetingDetailsBean> CREATOR = new Creator<OAMeetingDetailsBean>() {
        @Override
        public OAMeetingDetailsBean createFromParcel(Parcel in) {
            return new OAMeetingDetailsBean(in);
        }

        @Override
        public OAMeetingDetailsBean[] newArray(int size) {
            return new OAMeetingDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeStringList(pic);
        dest.writeTypedList(attach);
        dest.writeString(member_name);
        dest.writeTypedList(members);
        dest.writeString(time);
        dest.writeString(record_content);
        dest.writeString(status);
        dest.writeString(member_status);
        dest.writeString(comment_count);
        dest.writeStringList(record_pic);
        dest.writeTypedList(record_attach);
    }
}
