/*
 * Describes one approver step of an approval: who the approver is, plus position, status, display
 * text and colour, time, reason, and attached files and pictures. OAApproveDetailsBean parcels a
 * list of these through CREATOR. The Parcel constructor reads fields in writeToParcel's order,
 * which starts with avatar, friend and member_id rather than following declaration order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsCheckerBean implements Parcelable {

    public String member_name;
    public int status;
    public int position;
    public String avatar;
    public String time;
    public String text;
    /** 文字颜色 **/
    public int color;
    public String reason;
    public String friend;
    public String member_id;
    public String phone;
    /**
     * Both lists start empty for new objects. After unparcelling they hold whatever
     * createTypedArrayList and createStringArrayList return, which is null if null was written.
     */
    public ArrayList<OAAnnexBean> files = new ArrayList<>();
    public ArrayList<String> pics = new ArrayList<>();

    public OAApproveDetailsCheckerBean() {
    }

    protected OAApproveDetailsCheckerBean(Parcel in) {
        this.avatar = in.readString();
        this.friend = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.phone = in.readString();
        this.position = in.readInt();
        this.reason = in.readString();
        this.status = in.readInt();
        // color is read as a plain int between status and text, matching writeToParcel.
        this.color = in.readInt();
        this.text = in.readString();
        this.time = in.readString();
        // Attachments are rebuilt through OAAnnexBean.CREATOR, so OAAnnexBean's field order is
        // also part of this format.
        this.files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.pics = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.friend);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.phone);
        dest.writeInt(this.position);
        dest.writeString(this.reason);
        dest.writeInt(this.status);
        dest.writeInt(this.color);
        dest.writeString(this.text);
        dest.writeString(this.time);
        dest.writeTypedList(this.files);
        dest.writeStringList(this.pics);
    }

    public static final Parcelable.Creator<OAApproveDetailsCheckerBean> CREATOR = new Parcelable.Creator<OAApproveDetailsCheckerBean>() {
        @Override
        public OAApproveDetailsCheckerBean createFromParcel(Parcel source) {
            return new OAApproveDetailsCheckerBean(source);
        }

        @Override
        public OAApproveDetailsCheckerBean[] newArray(int size) {
            return new OAApproveDetailsCheckerBean[size];
        }
    };
}
