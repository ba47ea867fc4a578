/*
 * Describes one entry in a list of published items: the poster's id, name and avatar, title, body,
 * time, read count, pictures and a newness flag, all as public fields. writeToParcel and the
 * Parcel constructor carry these in one fixed order, and CREATOR lets the framework rebuild
 * entries and arrays of entries.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAEventsListBean implements Parcelable {
    public String author;
    public String id;//文章id
    public String member_id;//发布人id
    public String member_name;//发布人名称
    public String member_avatar;//发布人头像
    public String title;//标题
    public String content;//内容
    public String time;//发布时间
    public String read;//阅读数量
    public ArrayList<String> pic;//配图列表
    public int is_new;//是否最新消息

    public OAEventsListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.member_avatar);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.read);
        // A null picture list is written as length -1 and read back as null by
        // createStringArrayList.
        dest.writeStringList(this.pic);
        // is_new is the last value on both sides; a new field has to be appended to writeToParcel
        // and to the constructor at the same position.
        dest.writeInt(this.is_new);
    }

    protected OAEventsListBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.member_avatar = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.read = in.readString();
        this.pic = in.createStringArrayList();
        this.is_new = in.readInt();
    }

    public static final Creator<OAEventsListBean> CREATOR = new Creator<OAEventsListBean>() {
        @Override
        public OAEventsListBean createFromParcel(Parcel source) {
            return new OAEventsListBean(source);
        }

        @Override
        public OAEventsListBean[] newArray(int size) {
            return new OAEventsListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
