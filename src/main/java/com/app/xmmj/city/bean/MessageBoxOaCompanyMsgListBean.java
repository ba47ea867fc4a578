/*
 * Holds one message entry with integer id, type, source, read flag and time plus a text title and
 * body, and moves it across Android parcels. writeToParcel and the Parcel constructor must keep
 * the same field order, since the parcel carries only values and no field names. CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBoxOaCompanyMsgListBean implements Parcelable {
    public int id;
    public String title;
    public String body;
    public int type;
    public int source_id;
    public int read;
    public int time;

    @Override
    public String toString() {
        // Lists body before id, unlike the field order, so this text is for logging only and says
        // nothing about the parcel layout.
        return "MessageBoxOaCompanyMsgListBean{" +
                "body='" + body + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", source_id=" + source_id +
                ", read=" + read +
                ", time=" + time +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeInt(this.type);
        dest.writeInt(this.source_id);
        dest.writeInt(this.read);
        dest.writeInt(this.time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Being the only declared constructor, it leaves the class without a no-argument constructor.
     * It reads values in exactly the order writeToParcel wrote them.
     */
    protected MessageBoxOaCompanyMsgListBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.type = in.readInt();
        this.source_id = in.readInt();
        this.read = in.readInt();
        this.time = in.readInt();
    }

    public static final Creator<MessageBoxOaCompanyMsgListBean> CREATOR = new Creator<MessageBoxOaCompanyMsgListBean>() {
        @Override
        public MessageBoxOaCompanyMsgListBean createFromParcel(Parcel source) {
            return new MessageBoxOaCompanyMsgListBean(source);
        }

        @Override
        public MessageBoxOaCompanyMsgListBean[] newArray(int size) {
            return new MessageBoxOaCompanyMsgListBean[size];
        }
    };
}
