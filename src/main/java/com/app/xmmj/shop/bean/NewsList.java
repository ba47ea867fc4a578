/*
 * Holds a short news list entry (id, name, and a logo with its size) and parcels the five strings
 * in order.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsList implements Parcelable {
	// 资讯标号
	public String news_id;
	// 资讯名称
	public String news_name;
	// 图片路径
	public String logo;
	// 图片x
	public String logo_x;
	// 图片y
	public String logo_y;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.news_id);
		dest.writeString(this.news_name);
		dest.writeString(this.logo);
		dest.writeString(this.logo_x);
		dest.writeString(this.logo_y);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NewsList> CREATOR = new Creator<NewsList>() {

		// Rebuilds the entry through the implicit no-arg constructor, reading the strings in the
		// order writeToParcel writes them. Because all five fields are strings, a mismatch would
		// swap values silently rather than fail.
		@Override
		public NewsList createFromParcel(Parcel source) {
			NewsList goodsInfo = new NewsList();
			goodsInfo.news_id = source.readString();
			goodsInfo.news_name = source.readString();
			goodsInfo.logo = source.readString();
			goodsInfo.logo_x = source.readString();
			goodsInfo.logo_y = source.readString();
			return goodsInfo;
		}

		@Override
		public NewsList[] newArray(int size) {
			return new NewsList[size];
		}
	};
}
