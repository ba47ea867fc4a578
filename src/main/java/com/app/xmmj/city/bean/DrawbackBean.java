/*
 * Holds a refund request for an order, with its statuses, amount, reason, applicant and pictures,
 * and parcels it for Android components. The only constructor reads from a parcel in the exact
 * order writeToParcel writes: nine strings, then the member, then the picture list.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.Member;
import com.app.xmmj.oa.bean.OAPictureBean;

import java.util.List;

/**
 * Filename:com.app.xmmj.city.bean.DrawbackBean.java
 * 退款原因
 */
public class DrawbackBean implements Parcelable {

    public String order_id;//订单id
    public String drawback_id;//退款单ID
    public String drawback_status;//退款状态(0:未申请，1:申请退款/待审核,2:同意/待退款，3:拒绝/退款失败，4：系统取消/关闭,5:退款完成)
    public String buyer_status;//退款状态(0:未申请，1:申请退款/待审核,2:同意/待退款，3:拒绝/退款失败，4：系统取消/关闭,5:退款完成)
    public String amount;//申请退款金额
    public String buyer_member_id;//申请人id
    public String add_time;//申请时间
    public String msg;//申请原因
    public String drawback_time;//退款时间

    public Member member;//申请人
    public List<OAPictureBean> images;//图片

    protected DrawbackBean(Parcel in) {

        this.order_id = in.readString();
        this.drawback_id = in.readString();
        this.drawback_status = in.readString();
        this.buyer_status = in.readString();
        this.amount = in.readString();
        this.buyer_member_id = in.readString();
        this.add_time = in.readString();
        this.msg = in.readString();
        this.drawback_time = in.readString();
        // readParcelable reads back the class name that writeParcelable stored, so a null member
        // round-trips as null.
        this.member = in.readParcelable(Member.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList: a null list is written as a count of -1
        // and comes back null, and an empty list comes back empty.
        this.images = in.createTypedArrayList(OAPictureBean.CREATOR);
    }

    public static final Creator<DrawbackBean> CREATOR = new Creator<DrawbackBean>() {
        @Override
        public DrawbackBean createFromParcel(Parcel in) {
            return new DrawbackBean(in);
        }

        @Override
        public DrawbackBean[] newArray(int size) {
            return new DrawbackBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.drawback_id);
        dest.writeString(this.drawback_status);
        dest.writeString(this.buyer_status);
        dest.writeString(this.amount);
        dest.writeString(this.buyer_member_id);
        dest.writeString(this.add_time);
        dest.writeString(this.msg);
        dest.writeString(this.drawback_time);
        // flags is passed through so the nested member gets the same write flags as this object.
        dest.writeParcelable(this.member, flags);
        dest.writeTypedList(this.images);
    }
}
