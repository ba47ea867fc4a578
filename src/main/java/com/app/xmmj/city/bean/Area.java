/*
 * Carries one area with its coordinates, business areas and child areas, and flattens it to a
 * Parcel and back. writeToParcel writes four strings, then a presence byte before each list. The
 * Parcel constructor must read in that same order and rebuilds each list only when its byte is 1.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.bean.BussinessArea;

import java.util.ArrayList;
import java.util.List;

public class Area implements Parcelable {
	public String area_id;
	public String area_name;
	/**
	 * These lists start empty for objects made with the no-arg constructor, but after unparceling
	 * either one may be null.
	 */
	public List<BussinessArea> business_area = new ArrayList<BussinessArea>();
	public List<AreaChild> child_area = new ArrayList<AreaChild>();
	public String latitude;
	public String longitude;

	public Area() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.area_id);
		dest.writeString(this.area_name);
		dest.writeString(this.latitude);
		dest.writeString(this.longitude);
		// Example: a null business_area and a child_area with two items write byte 0, then byte 1
		// followed by the two-item list.
		if (business_area == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(business_area);
		}
		if (child_area == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeList(child_area);
		}
	}

	protected Area(Parcel in) {
		this.area_id = in.readString();
		this.area_name = in.readString();
		this.latitude = in.readString();
		this.longitude = in.readString();
		if (in.readByte() == 1) {
			business_area = new ArrayList<BussinessArea>();
			// Passes BussinessArea's class loader so readList can resolve the element class of
			// each stored value.
			in.readList(business_area, BussinessArea.class.getClassLoader());
		} else {
			business_area = null;
		}
		if (in.readByte() == 1) {
			child_area = new ArrayList<AreaChild>();
			in.readList(child_area, AreaChild.class.getClassLoader());
		} else {
			child_area = null;
		}
	}

	public static final Creator<Area> CREATOR = new Creator<Area>() {
		public Area createFromParcel(Parcel source) {
			return new Area(source);
		}

		public Area[] newArray(int size) {
			return new Area[size];
		}
	};
}
