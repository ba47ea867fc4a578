/*
 * Holds one promotion income entry, four strings and an int status, and moves it through a Parcel.
 * The protected constructor reads the values back in exactly the order writeToParcel writes them,
 * and CREATOR only delegates to it.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionIncomeRecord implements Parcelable {

	public String member_id;
	public String phone;
	public String p_member_id;
	public String paytime;
	public int status;

	public PromotionIncomeRecord() {
	}

	protected PromotionIncomeRecord(Parcel in) {
		this.member_id = in.readString();
		this.phone = in.readString();
		this.p_member_id = in.readString();
		this.paytime = in.readString();
		// status is written with writeInt, so it must be read with readInt at this same last
		// position.
		this.status = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.member_id);
		dest.writeString(this.phone);
		dest.writeString(this.p_member_id);
		dest.writeString(this.paytime);
		dest.writeInt(this.status);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PromotionIncomeRecord> CREATOR = new Creator<PromotionIncomeRecord>() {
		@Override
		public PromotionIncomeRecord createFromParcel(Parcel source) {
			return new PromotionIncomeRecord(source);
		}

		@Override
		public PromotionIncomeRecord[] newArray(int size) {
			return new PromotionIncomeRecord[size];
		}
	};
}
