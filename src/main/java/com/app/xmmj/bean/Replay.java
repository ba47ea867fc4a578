/*
 * Holds one reply message, its sender and addressee, an avatar and a list of TextEmoji body
 * pieces, and moves it through a Parcel. writeToParcel and the protected constructor must keep the
 * same nine-step order, with the typed list between mUserIcon and avatar.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.widget.moments.TextEmoji;

import java.util.ArrayList;

public class Replay implements Parcelable {

	public String id;
	public String member_id;
	public String nickname;
	public String msg;
	public String to_member_id;
	public String to_nickname;
	private String mUserIcon;// 头像地址
    private ArrayList<TextEmoji> mCommendBody;
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Replay() {

	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(member_id);
		dest.writeString(nickname);
		dest.writeString(msg);
		dest.writeString(to_member_id);
		dest.writeString(to_nickname);
		dest.writeString(mUserIcon);
		// writeTypedList writes the elements without class names, so the reader must supply
		// TextEmoji.CREATOR. A null list is written as a -1 count and comes back as null.
		dest.writeTypedList(mCommendBody);
		dest.writeString(avatar);
	}


	protected Replay(Parcel in) {
		id = in.readString();
		member_id = in.readString();
		nickname = in.readString();
		msg = in.readString();
		to_member_id = in.readString();
		to_nickname = in.readString();
		mUserIcon = in.readString();
		mCommendBody = in.createTypedArrayList(TextEmoji.CREATOR);
		avatar = in.readString();
	}
	public static final Creator<Replay> CREATOR = new Creator<Replay>() {
		@Override
		public Replay createFromParcel(Parcel in) {
			return new Replay(in);
		}

		@Override
		public Replay[] newArray(int size) {
			return new Replay[size];
		}
	};

}
