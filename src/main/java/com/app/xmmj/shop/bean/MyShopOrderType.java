/*
 * Describes one order category entry (an icon resource id, a name and an unread count) and parcels
 * those three fields in order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyShopOrderType implements Parcelable {

	/** 类别图标的资源id */
	public int resId;
	/** 类别的名称 */
	public String name;
	/** 未读数量 **/
	public String unreadNum;
	
	public MyShopOrderType() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.resId);
		dest.writeString(this.name);
		dest.writeString(this.unreadNum);
	}
	

	/**
	 * Reads the int first and then the two strings, matching the order and types used by
	 * writeToParcel.
	 */
	protected MyShopOrderType(Parcel in) {
		this.resId = in.readInt();
		this.name = in.readString();
		this.unreadNum = in.readString();
	}

	public static final Creator<MyShopOrderType> CREATOR = new Creator<MyShopOrderType>() {
		@Override
		public MyShopOrderType createFromParcel(Parcel source) {
			return new MyShopOrderType(source);
		}

		@Override
		public MyShopOrderType[] newArray(int size) {
			return new MyShopOrderType[size];
		}
	};
}
