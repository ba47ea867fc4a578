/*
 * Models a recommended class holding RecommendSubClass items, each with its own store list, and
 * parcels the whole tree. A flag byte written before the list records whether it is null.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Recommend implements Parcelable {

	public String class_id;
	public String class_name;
	public String x2;
	/**
	 * Starts empty, so new instances do not hold null. A parcel written from a null list restores
	 * it as null.
	 */
	public List<RecommendSubClass> recommend_class = new ArrayList<>();

	public Recommend() {
	}

	protected Recommend(Parcel in) {
		class_id = in.readString();
		class_name = in.readString();
		x2 = in.readString();
		if (in.readByte() == 0x01) {
			recommend_class = new ArrayList<RecommendSubClass>();
			// readList needs the RecommendSubClass class loader to resolve the element class named
			// in the parcel.
			in.readList(recommend_class, RecommendSubClass.class.getClassLoader());
		} else {
			recommend_class = null;
		}
	}

	public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
		@Override
		public Recommend createFromParcel(Parcel in) {
			return new Recommend(in);
		}

		@Override
		public Recommend[] newArray(int size) {
			return new Recommend[size];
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
		if (recommend_class == null) {
			dest.writeByte((byte) (0x00));
		} else {
			dest.writeByte((byte) (0x01));
			dest.writeList(recommend_class);
		}
	}
}
