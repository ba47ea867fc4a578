/*
 * Carries one sign-in point of an attendance group so it can travel in Intents and Bundles. Only
 * getters are exposed, and the Parcel constructor is the one place in the class that assigns the
 * fields. writeToParcel and that constructor move the same ten fields in one fixed order.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sign-in Wi-Fi (type "1": its name and MAC) or place (type "2": coordinates, address and the
 * allowed accuracy in metres) of an attendance group.
 */
public class SignDetainBean implements Parcelable {

    private String accuracy;
    private String address;
    private int distance;
    private String id;
    /**
     * lat and lng are primitive doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String mac;
    private String mac_name;
    private String set_id;
    private String type;

    public SignDetainBean() {
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getMac() {
        return mac;
    }

    public String getMac_name() {
        return mac_name;
    }

    public String getSet_id() {
        return set_id;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Adding or moving a field on only one side shifts every later read.
        dest.writeString(this.accuracy);
        dest.writeString(this.address);
        dest.writeInt(this.distance);
        dest.writeString(this.id);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.mac);
        dest.writeString(this.mac_name);
        dest.writeString(this.set_id);
        dest.writeString(this.type);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: accuracy, address, distance, id, lat,
     * lng, mac, mac_name, set_id, type.
     */
    protected SignDetainBean(Parcel in) {
        this.accuracy = in.readString();
        this.address = in.readString();
        this.distance = in.readInt();
        this.id = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.mac = in.readString();
        this.mac_name = in.readString();
        this.set_id = in.readString();
        this.type = in.readString();
    }

    /**
     * Parcel and Bundle use this to rebuild beans, for example in getParcelableArrayListExtra.
     * newArray returns a typed array whose slots are all null.
     */
    public static final Creator<SignDetainBean> CREATOR = new Creator<SignDetainBean>() {
        @Override
        public SignDetainBean createFromParcel(Parcel source) {
            return new SignDetainBean(source);
        }

        @Override
        public SignDetainBean[] newArray(int size) {
            return new SignDetainBean[size];
        }
    };
}
