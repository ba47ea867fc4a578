/*
 * Holds one task's detail: the people in charge and checking with their avatars, status, start and
 * end time, roles, participant and notice lists of OAAvatarBean, pictures, OAAnnexBean attachments
 * and a comment count. writeToParcel stores nine strings, then five lists, then comment_count, and
 * the constructor reads them back in the same sequence. Nested avatar and attachment objects are
 * handled by their own CREATOR objects.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OATaskDetailsBean implements Parcelable {

    public String title;
    public String content;
    public String charger;
    public String charger_avatar;
    public String checker;
    public String checker_avatar;
    public String status;
    public String start_time;
    public String end_time;
    public ArrayList<String> role;
    public ArrayList<OAAvatarBean> partin;
    public ArrayList<OAAvatarBean> noticer;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> attach;
    /**
     * Declared last and also parcelled last, after all the lists.
     */
    public String comment_count;

    public OATaskDetailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.charger);
        dest.writeString(this.charger_avatar);
        dest.writeString(this.checker);
        dest.writeString(this.checker_avatar);
        dest.writeString(this.status);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        // The lists alternate between string lists and typed lists; each call here must pair with
        // the matching create call in the constructor, or the list data is misread.
        dest.writeStringList(this.role);
        dest.writeTypedList(this.partin);
        dest.writeTypedList(this.noticer);
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.attach);
        dest.writeString(this.comment_count);
    }

    protected OATaskDetailsBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.charger = in.readString();
        this.charger_avatar = in.readString();
        this.checker = in.readString();
        this.checker_avatar = in.readString();
        this.status = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.role = in.createStringArrayList();
        // Both partin and noticer use OAAvatarBean.CREATOR; a list that was null when written
        // comes back as null.
        this.partin = in.createTypedArrayList(OAAvatarBean.CREATOR);
        this.noticer = in.createTypedArrayList(OAAvatarBean.CREATOR);
        this.pic = in.createStringArrayList();
        this.attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.comment_count = in.readString();
    }

    public static final Creator<OATaskDetailsBean> CREATOR = new Creator<OATaskDetailsBean>() {
        @Override
        public OATaskDetailsBean createFromParcel(Parcel source) {
            return new OATaskDetailsBean(source);
        }

        @Override
        public OATaskDetailsBean[] newArray(int size) {
            return new OATaskDetailsBean[size];
        }
    };
}
