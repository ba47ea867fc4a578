/*
 * Holds one coded region entry with a check flag and parcels it by building a fresh instance in
 * the CREATOR. The fields are written and read as string, int, string, string, int, in declaration
 * order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaInfo implements Parcelable {

    public String codeid;
    public int codetype;
    public String codename;
    public String codevalue;
    /**
     * isCheck is parcelled as an int, so a checked state set before the object is passed is kept
     * after it is rebuilt.
     */
    public int isCheck;

    public AreaInfo() {
    }

    public static final Parcelable.Creator<AreaInfo> CREATOR = new Creator<AreaInfo>() {
        @Override
        public AreaInfo createFromParcel(Parcel source) {
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.codeid = source.readString();
            areaInfo.codetype = source.readInt();
            areaInfo.codename = source.readString();
            areaInfo.codevalue = source.readString();
            areaInfo.isCheck = source.readInt();
            return areaInfo;
        }

        @Override
        public AreaInfo[] newArray(int size) {
            return new AreaInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(codeid);
        parcel.writeInt(codetype);
        parcel.writeString(codename);
        parcel.writeString(codevalue);
        parcel.writeInt(isCheck);
    }
}
