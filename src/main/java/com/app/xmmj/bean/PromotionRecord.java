/*
 * Holds one promotion entry, five strings plus an int status, and passes it through a Parcel.
 * writeToParcel and the protected constructor used by CREATOR must agree on order. regtime
 * precedes viptime, and since both are strings, swapping them on one side would exchange their
 * values without any error.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionRecord implements Parcelable {

	public String member_id;
	public String phone;
	public String p_member_id;
	public String regtime;
	public String viptime;
	public int status;

	public PromotionRecord() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.member_id);
		dest.writeString(this.phone);
		dest.writeString(this.p_member_id);
		dest.writeString(this.regtime);
		dest.writeString(this.viptime);
		dest.writeInt(this.status);
	}

	protected PromotionRecord(Parcel in) {
		this.member_id = in.readString();
		this.phone = in.readString();
		this.p_member_id = in.readString();
		this.regtime = in.readString();
		this.viptime = in.readString();
		// The int status comes last on both sides and is read with readInt to match writeInt.
		this.status = in.readInt();
	}

	public static final Creator<PromotionRecord> CREATOR = new Creator<PromotionRecord>() {
		@Override
		public PromotionRecord createFromParcel(Parcel source) {
			return new PromotionRecord(source);
		}

		@Override
		public PromotionRecord[] newArray(int size) {
			return new PromotionRecord[size];
		}
	};
}
