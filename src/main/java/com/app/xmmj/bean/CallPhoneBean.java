/*
 * Holds a notice title, content and type as three strings and parcels them through a protected
 * constructor in the order title, content, type.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CallPhoneBean implements Parcelable{

    public String title; // 客户提示
    public String content; //内容
    /**
     * type is a string, so the numeric kinds listed in the comment are carried as text such as
     * "1".
     */
    public String type; //通知消息类型 0 无 1 拨打电话 2 跳转链

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(type);
    }

    public static final Creator<CallPhoneBean> CREATOR = new Creator<CallPhoneBean>() {
        @Override
        public CallPhoneBean createFromParcel(Parcel in) {
            return new CallPhoneBean(in);
        }

        @Override
        public CallPhoneBean[] newArray(int size) {
            return new CallPhoneBean[size];
        }
    };

    public CallPhoneBean(){

    }

    protected CallPhoneBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        type = in.readString();
    }
}
