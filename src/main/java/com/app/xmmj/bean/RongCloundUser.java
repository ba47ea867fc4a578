/*
 * Holds a user's id, portrait URI, name and nickname as four strings and moves them through a
 * Parcel. The protected constructor used by CREATOR reads them in the same order writeToParcel
 * writes them.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RongCloundUser implements Parcelable {

	public String userId;
	public String portraitUri;
	public String name;
	public String nickname;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(portraitUri);
		dest.writeString(name);
		dest.writeString(nickname);
	}

	/**
	 * Leaves all fields null; callers set the public fields directly.
	 */
	public RongCloundUser(){}
	
	protected RongCloundUser(Parcel in) {
		userId = in.readString();
		portraitUri = in.readString();
		name = in.readString();
		nickname = in.readString();
	}

	public static final Creator<RongCloundUser> CREATOR = new Creator<RongCloundUser>() {
		@Override
		public RongCloundUser createFromParcel(Parcel in) {
			return new RongCloundUser(in);
		}

		@Override
		public RongCloundUser[] newArray(int size) {
			return new RongCloundUser[size];
		}
	};
}
