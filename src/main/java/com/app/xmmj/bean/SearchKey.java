/*
 * Holds a search keyword with its id and an int count and moves it through a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchKey implements Parcelable {

	public String id;
	public String keywords;
	public int count;
	
	

	/**
	 * Fields start null and count starts at 0 until set by the caller.
	 */
	public SearchKey() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(keywords);
		dest.writeInt(count);
	}

	protected SearchKey(Parcel in) {
		id = in.readString();
		keywords = in.readString();
		// The int count is written and read last, after the two strings.
		count = in.readInt();
	}

	public static final Creator<SearchKey> CREATOR = new Creator<SearchKey>() {
		@Override
		public SearchKey createFromParcel(Parcel in) {
			return new SearchKey(in);
		}

		@Override
		public SearchKey[] newArray(int size) {
			return new SearchKey[size];
		}
	};
}
