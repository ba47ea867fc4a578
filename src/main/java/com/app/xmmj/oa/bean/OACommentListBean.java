/*
 * Carries one comment record, with its writer, text, time, type and the member it replies to, as
 * public fields that callers read and set directly, and lets Android pass it through a Parcel.
 * writeToParcel and the Parcel constructor form a pair: the constructor reads values back in
 * exactly the sequence they were written, and CREATOR is the hook the framework uses to rebuild
 * instances.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OACommentListBean implements Parcelable {
    public String archive_id;
    public String reply_comment_id;
    public String id;//评论id
    public String member_id;//会员id
    public String member_name;//会员名称
    public String avatar;//会员头像地址
    public String content;//评论内容
    public String time;
    public int type;
    public String friend;
    public String reply_member_id;//被回复人id
    public String reply_member_name;//被回复人名称
    public String time_format;


    /**
     * Empty constructor so an instance can be built and then filled field by field.
     */
    public OACommentListBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: Parcel stores values without names, so the constructor
        // must read the same types in the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeInt(this.type);
        dest.writeString(this.friend);
        // The name is written before the id here and read the same way below; both are strings, so
        // changing only one side would silently swap the two values rather than fail.
        dest.writeString(this.reply_member_name);
        dest.writeString(this.reply_member_id);
        dest.writeString(this.time_format);
    }

    protected OACommentListBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.type = in.readInt();
        this.friend = in.readString();
        this.reply_member_name = in.readString();
        this.reply_member_id = in.readString();
        this.time_format = in.readString();
    }

    public static final Creator<OACommentListBean> CREATOR = new Creator<OACommentListBean>() {
        @Override
        public OACommentListBean createFromParcel(Parcel source) {
            return new OACommentListBean(source);
        }

        @Override
        public OACommentListBean[] newArray(int size) {
            return new OACommentListBean[size];
        }
    };
}
