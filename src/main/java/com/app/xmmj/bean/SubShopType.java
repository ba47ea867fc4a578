/*
 * Holds a class id and class name pair that Android can pass between components as a Parcelable,
 * stored as two strings in a fixed order.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubShopType implements Parcelable{
	
	public String class_id;
	public String class_name;
	
	public SubShopType() {
		
	}
	
	/**
	 * Reads the two strings in the same order writeToParcel writes them, because Parcel values are
	 * matched by position; swapping the reads would exchange id and name.
	 */
	protected SubShopType(Parcel in) {
		class_id = in.readString();
		class_name = in.readString();
	}

	// 序列化模块，完全实现Parcelable接口
	public static final Creator<SubShopType> CREATOR = new Creator<SubShopType>() {
		@Override
		public SubShopType createFromParcel(Parcel in) {
			return new SubShopType(in);
		}

		@Override
		public SubShopType[] newArray(int size) {
			return new SubShopType[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(class_id);
		parcel.writeString(class_name);
	}
}
