/*
 * Carries one member's profile as eight public strings and moves it between Android components
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must walk the fields in the same
 * order, because a Parcel stores values by position, not by name.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileInfo implements Parcelable {

	public String member_id;
	public String name;
	public String phone;
	public String email;
	
	public String avatar;
	public String edu_background;
	
	public String company_name;
	public String orgnize_name;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(member_id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(email);
		dest.writeString(avatar);
		dest.writeString(edu_background);
		dest.writeString(company_name);
		dest.writeString(orgnize_name);
	}
	
	
	
	
	
	/**
	 * Rebuilds through the default constructor and plain field assignment. A new field needs a
	 * write above and a read here at the same position. A null field comes back as null.
	 */
	public static final Parcelable.Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {
		
		@Override
		public ProfileInfo[] newArray(int size) {
			return new ProfileInfo[size];
		}
		
		@Override
		public ProfileInfo createFromParcel(Parcel source) {
			ProfileInfo info = new ProfileInfo();
			info.member_id = source.readString();
			info.name = source.readString();
			info.phone = source.readString();
			info.email = source.readString();
			info.avatar = source.readString();
			info.edu_background = source.readString();
			info.company_name = source.readString();
			info.orgnize_name = source.readString();
			
			return info;
		}
	};

}
