/*
 * Carries reply_num and reply_avatar as two strings through a Parcel.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindMsg implements Parcelable {

	public String reply_num;
	public String reply_avatar;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(reply_num);
		dest.writeString(reply_avatar);
	}
	
	public static final Parcelable.Creator<RemindMsg> CREATOR = new Creator<RemindMsg>() {
		
		@Override
		public RemindMsg[] newArray(int size) {
			return new RemindMsg[size];
		}
		
		// Uses the default constructor and assigns fields in write order: reply_num first, then
		// reply_avatar.
		@Override
		public RemindMsg createFromParcel(Parcel source) {
			RemindMsg msg = new RemindMsg();
			msg.reply_num = source.readString();
			msg.reply_avatar = source.readString();
			return msg;
		}
	};

}
