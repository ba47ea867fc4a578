/*
 * Holds a device description string, an int type code and a message text, and can travel between
 * components as a Parcelable. The three fields are written and read in the same order:
 * device_info, type, msgcontent. The no-argument constructor leaves type at 0 and both strings
 * null.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraPushBean implements Parcelable {
    private String device_info;
    private int type;
    private String msgcontent;

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds a CameraPushBean from a parcel.
     */
    public static final Creator<CameraPushBean> CREATOR = new Creator<CameraPushBean>() {
        @Override
        public CameraPushBean createFromParcel(Parcel in) {
            return new CameraPushBean(in);
        }

        @Override
        public CameraPushBean[] newArray(int size) {
            return new CameraPushBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_info);
        dest.writeInt(this.type);
        dest.writeString(this.msgcontent);
    }

    public CameraPushBean() {
    }

    /**
     * The reads must follow writeToParcel exactly. Moving type ahead of device_info would misread
     * both the int and the strings.
     */
    protected CameraPushBean(Parcel in) {
        this.device_info = in.readString();
        this.type = in.readInt();
        this.msgcontent = in.readString();
    }
}
