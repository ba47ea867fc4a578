/*
 * Pairs a title with a result string and passes the pair through a Parcel, title first and result
 * second, with CREATOR rebuilding it through the protected Parcel constructor.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAVoteResultBean implements Parcelable {
   public String title;
   public String result;
   public OAVoteResultBean(){

   }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.result);
    }

    /**
     * Reads title then result; reversing these would swap the two values without raising any
     * error.
     */
    protected OAVoteResultBean(Parcel in) {
        this.title = in.readString();
        this.result = in.readString();
    }

    public static final Parcelable.Creator<OAVoteResultBean> CREATOR = new Parcelable.Creator<OAVoteResultBean>() {
        @Override
        public OAVoteResultBean createFromParcel(Parcel source) {
            return new OAVoteResultBean(source);
        }

        @Override
        public OAVoteResultBean[] newArray(int size) {
            return new OAVoteResultBean[size];
        }
    };
}
