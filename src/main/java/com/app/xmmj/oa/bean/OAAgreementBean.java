/*
 * Wraps one agreement text and parcels it as a single string. The only declared constructor reads
 * from a Parcel, so instances come through CREATOR or that protected constructor.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAgreementBean implements Parcelable {
    public String agreement;

    protected OAAgreementBean(Parcel in) {
        // Reads the one string that writeToParcel writes. A null agreement round-trips as null.
        agreement = in.readString();
    }

    public static final Creator<OAAgreementBean> CREATOR = new Creator<OAAgreementBean>() {
        @Override
        public OAAgreementBean createFromParcel(Parcel in) {
            return new OAAgreementBean(in);
        }

        @Override
        public OAAgreementBean[] newArray(int size) {
            return new OAAgreementBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agreement);
    }
}
