/*
 * Describes one form control (type, title, prompt, unit, check and date settings, option texts,
 * and edit and delete flags) and parcels it. writeToParcel and the Parcel constructor share one
 * field order. A presence byte goes ahead of the options list so that a null list round-trips as
 * null.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAddControlBean implements Parcelable {
    public String id ;
    public int type;
    public String description;
    public String title;
    public int check;
    public int date_type;
    public int multi_check;
    public String prompt;
    public String unit;

    public boolean isEdit = false;
    public boolean isDelete = false;
    /**
     * Starts as an empty list for new objects, but the Parcel constructor replaces it. It is null
     * after unparcelling if it was null when written.
     */
    public ArrayList<String> options = new ArrayList<>();


    public OAAddControlBean() {
        isEdit = false;
        isDelete = false;
    }

    protected OAAddControlBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        description = in.readString();
        title = in.readString();
        check = in.readInt();
        date_type = in.readInt();
        multi_check = in.readInt();
        prompt = in.readString();
        unit = in.readString();
        // This is the byte written before the list: 0x01 means a list follows, and any other value
        // means options was null and no list data was written.
        if (in.readByte() == 0x01) {
            options = new ArrayList<String>();
            // readList decodes each value from the tagged encoding that writeList produced and
            // appends it to the fresh list.
            in.readList(options, String.class.getClassLoader());
        } else {
            options = null;
        }
        // The two flags follow the options block, so they are read last to match writeToParcel.
        isEdit = in.readByte() != 0;
        isDelete = in.readByte() != 0;
    }

    public static final Creator<OAAddControlBean> CREATOR = new Creator<OAAddControlBean>() {
        @Override
        public OAAddControlBean createFromParcel(Parcel in) {
            return new OAAddControlBean(in);
        }

        @Override
        public OAAddControlBean[] newArray(int size) {
            return new OAAddControlBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeInt(check);
        dest.writeInt(date_type);
        dest.writeInt(multi_check);
        dest.writeString(prompt);
        dest.writeString(unit);
        if (options == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(options);
        }
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeByte((byte) (isDelete ? 1 : 0));
    }
}
