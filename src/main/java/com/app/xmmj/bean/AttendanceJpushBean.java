/*
 * Holds five values (two int codes, a company id, a remark and a control type) in private fields
 * with getters and setters, and parcels them. writeToParcel emits int, string, int, string,
 * string, and the protected Parcel constructor reads the same sequence back into the private
 * fields.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceJpushBean implements Parcelable {

    /**
     * type and companytype are the only ints. The other fields are strings, including
     * control_type, so its values travel as text.
     */
    private int type;
    private String company_id;
    private int companytype;
    private String remark;
    private String control_type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getCompanytype() {
        return companytype;
    }

    public void setCompanytype(int companytype) {
        this.companytype = companytype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }


    /**
     * The CREATOR delegates to the protected constructor, which assigns the private fields
     * directly rather than through the setters.
     */
    public static final Creator<AttendanceJpushBean> CREATOR = new Creator<AttendanceJpushBean>() {
        @Override
        public AttendanceJpushBean createFromParcel(Parcel in) {
            return new AttendanceJpushBean(in);
        }

        @Override
        public AttendanceJpushBean[] newArray(int size) {
            return new AttendanceJpushBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(company_id);
        parcel.writeInt(companytype);
        parcel.writeString(remark);
        parcel.writeString(control_type);
    }

    /**
     * Calls Object's constructor explicitly. The fields stay at 0 or null until the setters fill
     * them.
     */
    public AttendanceJpushBean() {
        super();
    }

    protected AttendanceJpushBean(Parcel in) {
        type = in.readInt();
        company_id = in.readString();
        companytype = in.readInt();
        remark = in.readString();
        control_type = in.readString();
    }

}
