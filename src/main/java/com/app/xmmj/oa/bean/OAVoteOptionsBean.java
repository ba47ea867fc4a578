/*
 * Describes one vote option (its text, image, id, chosen count and select flag) and carries it
 * through a Parcel, with the count written first and the four strings after it.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAVoteOptionsBean implements Parcelable {
    public int count; //词条被选择次数
    public String id;
    public String option;
    public String image;
    public String select;   //该用户是否选择了该选项  1是 0否

    /**
     * Only option and image are set here; count stays 0 and id and select stay null until they are
     * filled in elsewhere.
     */
    public OAVoteOptionsBean(String option,String image) {
        this.option=option;
        this.image=image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.id);
        dest.writeString(this.option);
        dest.writeString(this.image);
        dest.writeString(this.select);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the int count before the strings, matching the order in writeToParcel.
     */
    protected OAVoteOptionsBean(Parcel in) {
        this.count = in.readInt();
        this.id = in.readString();
        this.option = in.readString();
        this.image = in.readString();
        this.select = in.readString();
    }

    public static final Parcelable.Creator<OAVoteOptionsBean> CREATOR = new Parcelable.Creator<OAVoteOptionsBean>() {
        @Override
        public OAVoteOptionsBean createFromParcel(Parcel source) {
            return new OAVoteOptionsBean(source);
        }

        @Override
        public OAVoteOptionsBean[] newArray(int size) {
            return new OAVoteOptionsBean[size];
        }
    };
}
