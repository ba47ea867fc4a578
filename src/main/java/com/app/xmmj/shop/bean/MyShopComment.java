/*
 * Holds a review left on a store, with its author, grade, order id and a nullable list of
 * ShopReplay replies, and parcels it for moving between components. The parcel order starts with
 * order_id, unlike the field declaration order. writeToParcel and the Parcel constructor must keep
 * that same sequence.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyShopComment implements Parcelable {
	/** 评论id */
	public String comment_id;
	/** 评论时间 */
	public String add_time;
	/** 评论内容 */
	public String comment;
	/** 评论等级: 0:好评 1:中评 2:差评 */
	public String appraise;
	/** 评论回复 */
	public List<ShopReplay> reply;

	/** 会员id */
	public String member_id;
	/** 会员昵称 */
	public String nickname;
	/** 会员头像 */
	public String avatar;

	public String order_id;

	public MyShopComment() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.order_id);
		dest.writeString(this.comment_id);
		dest.writeString(this.appraise);
		dest.writeString(this.avatar);
		dest.writeString(this.member_id);
		dest.writeString(this.nickname);
		dest.writeString(this.add_time);
		dest.writeString(this.comment);
		// A 0x00 marker with no body stands for a null list, so null and empty stay distinct.
		if (reply == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(reply);
		}
	}

	protected MyShopComment(Parcel in) {
		this.order_id = in.readString();
		this.comment_id = in.readString();
		this.appraise = in.readString();
		this.avatar = in.readString();
		this.member_id = in.readString();
		this.nickname = in.readString();
		this.add_time = in.readString();
		this.comment = in.readString();
		// Only a 0x01 marker leads to readList, which uses the ShopReplay class loader to rebuild
		// the elements; otherwise reply stays null.
		if (in.readByte() == 0x01) {
			reply = new ArrayList<ShopReplay>();
			in.readList(this.reply, ShopReplay.class.getClassLoader());
		} else {
			reply = null;
		}
	}

	public static final Creator<MyShopComment> CREATOR = new Creator<MyShopComment>() {
		@Override
		public MyShopComment createFromParcel(Parcel source) {
			return new MyShopComment(source);
		}

		@Override
		public MyShopComment[] newArray(int size) {
			return new MyShopComment[size];
		}
	};
}
