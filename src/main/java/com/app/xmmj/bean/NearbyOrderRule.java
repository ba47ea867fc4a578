/*
 * One sort rule for nearby lists, with four string fields copied through a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排序规则
 */

public class NearbyOrderRule implements Parcelable {

    public String id;
    public String ruler_code;
    public String name;
    public String auto;

    public NearbyOrderRule() {
    }

    protected NearbyOrderRule(Parcel in) {
        id = in.readString();
        ruler_code = in.readString();
        // auto is read before name to match the write order below; changing one side alone would
        // swap the two values.
        auto = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ruler_code);
        dest.writeString(auto);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild rules from a parcel.
     */
    public static final Creator<NearbyOrderRule> CREATOR = new Creator<NearbyOrderRule>() {
        @Override
        public NearbyOrderRule createFromParcel(Parcel in) {
            return new NearbyOrderRule(in);
        }

        @Override
        public NearbyOrderRule[] newArray(int size) {
            return new NearbyOrderRule[size];
        }
    };
}
