/*
 * Parcels nine string fields of a news summary in one fixed order, with writeToParcel and CREATOR
 * reading and writing them in the same sequence.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯首页对象
 */
public class NewsIndex implements Parcelable {
	//news_id  资讯标号
	public String news_id;
	// news_name 资讯名称
	public String news_name;
	//logo 图片
	public String logo;
	//logo_x logo_y 图片尺寸
	public String logo_x;
	public String logo_y;
	//createtime 创建时间
	public String createtime;
	//count 点赞数
	public String count;
	// view 浏览数
	public String view;
	//zan  热度
	public String zan;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.news_id);
		dest.writeString(this.news_name);
		dest.writeString(this.logo);
		dest.writeString(this.logo_x);
		dest.writeString(this.logo_y);
		dest.writeString(this.createtime);
		dest.writeString(this.count);
		dest.writeString(this.view);
		dest.writeString(this.zan);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NewsIndex> CREATOR = new Creator<NewsIndex>() {

		// Creates the object through the implicit no-arg constructor and assigns each field in
		// write order; there is no Parcel constructor, so this method alone must track
		// writeToParcel.
		@Override
		public NewsIndex createFromParcel(Parcel source) {
			NewsIndex goodsInfo = new NewsIndex();
			goodsInfo.news_id = source.readString();
			goodsInfo.news_name = source.readString();
			goodsInfo.logo = source.readString();
			goodsInfo.logo_x = source.readString();
			goodsInfo.logo_y = source.readString();
			goodsInfo.createtime = source.readString();
			goodsInfo.count = source.readString();
			goodsInfo.view = source.readString();
			goodsInfo.zan = source.readString();
			return goodsInfo;
		}

		@Override
		public NewsIndex[] newArray(int size) {
			return new NewsIndex[size];
		}
	};
}
