/*
 * Holds one recommended store's logo, id and name as strings and moves them through a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendSubStroe implements Parcelable {
	public RecommendSubStroe() {

	}

	public String logo;
	public String store_id;
	public String store_name;

	/**
	 * Parcel order is store_id, store_name, logo, which differs from declaration order. Keep this
	 * read order matched to writeToParcel, not to the field list.
	 */
	protected RecommendSubStroe(Parcel in) {
		store_id = in.readString();
		store_name = in.readString();
		logo = in.readString();
	}

	public static final Creator<RecommendSubStroe> CREATOR = new Creator<RecommendSubStroe>() {
		@Override
		public RecommendSubStroe createFromParcel(Parcel in) {
			return new RecommendSubStroe(in);
		}

		@Override
		public RecommendSubStroe[] newArray(int size) {
			return new RecommendSubStroe[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(store_id);
		dest.writeString(store_name);
		dest.writeString(logo);
	}
}
