/*
 * Models one recommended subclass with its list of RecommendSubStroe stores. It is the middle
 * level between Recommend and the store entries, and it moves through a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecommendSubClass implements Parcelable {

	public RecommendSubClass() {

	}

	public String class_id;
	public String class_name;
	public String x2;

	public List<RecommendSubStroe> recommend_store = new ArrayList<>();

	protected RecommendSubClass(Parcel in) {
		class_id = in.readString();
		class_name = in.readString();
		x2 = in.readString();
		// Flag 0x01 means a list follows and 0x00 means the list was null. This byte must be
		// consumed before the list, mirroring the write below.
		if (in.readByte() == 0x01) {
			recommend_store = new ArrayList<RecommendSubStroe>();
			// Entries are read back with the RecommendSubStroe class loader so the Parcelable
			// elements can be instantiated.
			in.readList(recommend_store, RecommendSubStroe.class.getClassLoader());
		} else {
			recommend_store = null;
		}
	}

	public static final Creator<RecommendSubClass> CREATOR = new Creator<RecommendSubClass>() {
		@Override
		public RecommendSubClass createFromParcel(Parcel in) {
			return new RecommendSubClass(in);
		}

		@Override
		public RecommendSubClass[] newArray(int size) {
			return new RecommendSubClass[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(class_id);
		dest.writeString(class_name);
		dest.writeString(x2);
		if (recommend_store == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(recommend_store);
		}
	}
}
