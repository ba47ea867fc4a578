/*
 * Parcelable holder for one alarm's id, hour, minute and flag, so it can be passed in Intents and
 * Bundles; flag defaults to 0.
 */
package com.app.xmmj.group.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAlarmBean  implements Parcelable {
    public int id, hour, minute,flag=0;

    @Override
    public String toString() {
        return "OAAlarmBean{" +
                "id=" + id +
                ", hour=" + hour +
                ", minute=" + minute +
                ", flag=" + flag +
                '}';
    }

    public OAAlarmBean() {
    }

    /**
     * Reads the four ints in the same order that writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    protected OAAlarmBean(Parcel in) {
        id = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        flag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.flag);
    }

    /**
     * Required by Parcelable to rebuild single beans and arrays of them from a Parcel.
     */
    public static final Creator<OAAlarmBean> CREATOR = new Creator<OAAlarmBean>() {
        @Override
        public OAAlarmBean createFromParcel(Parcel source) {
            return new OAAlarmBean(source);
        }

        @Override
        public OAAlarmBean[] newArray(int size) {
            return new OAAlarmBean[size];
        }
    };
}
