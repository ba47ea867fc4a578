/*
 * Holds two integer version values, an update address, a version name, update text and an integer
 * flag, passed between Android components as a Parcelable.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable {

	public int lastVersion;
	public int minVersion;
	public String updateUrl;
	public String lastVersionName;
	public String updateContext;
	public int isnewdevices;

	public Version() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(lastVersion);
		parcel.writeInt(minVersion);
		parcel.writeString(updateUrl);
		parcel.writeString(lastVersionName);
		parcel.writeString(updateContext);
		parcel.writeInt(isnewdevices);
	}

	/**
	 * Reads two ints, three strings and one int, in the same order writeToParcel writes them; any
	 * reordering on either side would misassign fields.
	 */
	protected Version(Parcel in) {
		lastVersion = in.readInt();
		minVersion = in.readInt();
		updateUrl = in.readString();
		lastVersionName = in.readString();
		updateContext = in.readString();
		isnewdevices = in.readInt();
	}

	// 序列化模块，完全实现Parcelable接口
	public static final Creator<Version> CREATOR = new Creator<Version>() {
		@Override
		public Version createFromParcel(Parcel in) {
			return new Version(in);
		}

		@Override
		public Version[] newArray(int size) {
			return new Version[size];
		}
	};
}
