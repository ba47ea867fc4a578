/*
 * An organization entry with an id, the admin merchant id, a name, an audit state and a
 * verification flag, copied through a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Orgn implements Parcelable{

    public String assignid;                         //机构id（编号）
    public String authedorgid;                      //管理员商户id
    public String orgname;                          //机构名称
    /**
     * Converted to a constant with OrgnAuditState.getState(int); any number other than 0, 1 or 2
     * gives null there.
     */
    public int auditstate;                         //审核状态 0审核中，1审核成功，2审核失败
    public int verified; //0未认证，1已认证

    public Orgn() {
    }

    protected Orgn(Parcel in) {
        assignid = in.readString();
        authedorgid = in.readString();
        orgname = in.readString();
        // The two ints are read after the three strings, matching writeToParcel.
        auditstate = in.readInt();
        verified = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assignid);
        dest.writeString(authedorgid);
        dest.writeString(orgname);
        dest.writeInt(auditstate);
        dest.writeInt(verified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Orgn> CREATOR = new Creator<Orgn>() {
        @Override
        public Orgn createFromParcel(Parcel in) {
            return new Orgn(in);
        }

        @Override
        public Orgn[] newArray(int size) {
            return new Orgn[size];
        }
    };
}
