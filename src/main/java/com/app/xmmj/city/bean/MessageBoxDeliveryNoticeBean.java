/*
 * Holds a delivery notice for one order: a numeric order id, a title, a body, a time and the
 * related goods. It parcels the int first, then three strings, then a marker byte, and writes the
 * goods only when they are present. The Parcel constructor reads in that same order.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.shop.bean.Goods;

/**
 * Filename:com.app.xmmj.city.bean.MessageBoxDeliveryNoticeBean.java
 * <p/>
 * 城市 用户中心 消息 通知 (快递通知)
 */
public class MessageBoxDeliveryNoticeBean implements Parcelable {

    public int order_id;
    public String message_title;
    public String message_body;
    public String message_time;
    /**
     * New notices start with an empty Goods; the Parcel constructor replaces it with the parcelled
     * goods or null.
     */
    public Goods goods = new Goods();

    public MessageBoxDeliveryNoticeBean() {
    }

    protected MessageBoxDeliveryNoticeBean(Parcel in) {
        this.order_id = in.readInt();
        this.message_title = in.readString();
        this.message_body = in.readString();
        this.message_time = in.readString();
        // A marker of 1 means goods follow. Any other value leaves goods null, overriding the
        // default empty Goods.
        if (in.readByte() == 1) {
            goods = in.readParcelable(Goods.class.getClassLoader());
        } else {
            goods = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order_id);
        dest.writeString(this.message_title);
        dest.writeString(this.message_body);
        dest.writeString(this.message_time);
        if (this.goods == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(this.goods, 1);
        }
    }

    public static final Creator<MessageBoxDeliveryNoticeBean> CREATOR = new Creator<MessageBoxDeliveryNoticeBean>() {
        @Override
        public MessageBoxDeliveryNoticeBean createFromParcel(Parcel in) {
            return new MessageBoxDeliveryNoticeBean(in);
        }

        @Override
        public MessageBoxDeliveryNoticeBean[] newArray(int size) {
            return new MessageBoxDeliveryNoticeBean[size];
        }
    };
}
