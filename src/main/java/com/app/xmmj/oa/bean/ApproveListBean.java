/*
 * Describes one approval entry for a list and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor
 * reads them back in the same sequence with matching types. CREATOR lets the framework rebuild
 * single entries and arrays of entries. toString prints every field for logging.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApproveListBean implements Parcelable {

    public String id;//审批ID
    public String title;//标题
    public String member_name;//发起人姓名
    public String member_id;//发起人id
    public String avatar;//发起人头像
    public String phone;//发起人电话
    public String status;//进度 等待审批
    public String checkStatus;//紧急 加急
    public String type;//类型
    public String time;//发起时间
    public int is_new;// 是否是新评论  0表示新评论，已读   1表示有新评论，未读
    public String friend;//  属于关注的  1表示属于  0 不属于
    public int new_read;//  发起人的申请是否已读   0表示已读   1表示未读
    /**
     * red_label and update_time are primitives, so they hold 0 when the source supplies nothing. A
     * default 0 cannot be told apart from a real value of 0.
     */
    public int red_label;
    public int level;//  :1 表示紧急  2：加急  0：正常
    public int level_status;//1：紧急  2：加急
    public long update_time;
    public String approve_type;//审批类型
    public String next_checker;//最后一个审批人   -1 表示最后一个审批人   0：不是最后一个审批人

    @Override
    public String toString() {
        // The order of the fields here does not matter. Only the parcel order below has to stay
        // fixed.
        return "ApproveListBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_id='" + member_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", status='" + status + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", is_new=" + is_new +
                ", friend='" + friend + '\'' +
                ", new_read=" + new_read +
                ", red_label=" + red_label +
                ", level=" + level +
                ", level_status=" + level_status +
                ", update_time=" + update_time +
                ", next_checker=" + next_checker +
                ", approve_type='" + approve_type + '\'' +
                '}';
    }

    public ApproveListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor. For example, is_new goes out as
     * an int right after the time string. Reading it as a string would shift every later field.
     * Any new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.member_name);
        dest.writeString(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.status);
        dest.writeString(this.checkStatus);
        dest.writeString(this.type);
        dest.writeString(this.time);
        dest.writeInt(this.is_new);
        dest.writeString(this.friend);
        dest.writeInt(this.new_read);
        dest.writeInt(this.red_label);
        dest.writeInt(this.level);
        dest.writeInt(this.level_status);
        dest.writeLong(this.update_time);
        dest.writeString(this.approve_type);
        dest.writeString(this.next_checker);
    }

    /**
     * Reads the fields in exactly the order that writeToParcel wrote them. update_time must use
     * readLong, because it was written with writeLong.
     */
    protected ApproveListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.member_name = in.readString();
        this.member_id = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.status = in.readString();
        this.checkStatus = in.readString();
        this.type = in.readString();
        this.time = in.readString();
        this.is_new = in.readInt();
        this.friend = in.readString();
        this.new_read = in.readInt();
        this.red_label = in.readInt();
        this.level = in.readInt();
        this.level_status = in.readInt();
        this.update_time = in.readLong();
        this.approve_type = in.readString();
        this.next_checker = in.readString();

    }

    /**
     * Android looks up the static field named CREATOR to unparcel this type. Renaming it or making
     * it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<ApproveListBean> CREATOR = new Parcelable.Creator<ApproveListBean>() {
        @Override
        public ApproveListBean createFromParcel(Parcel source) {
            return new ApproveListBean(source);
        }

        @Override
        public ApproveListBean[] newArray(int size) {
            return new ApproveListBean[size];
        }
    };
}
