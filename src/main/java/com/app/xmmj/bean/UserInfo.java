/*
 * Carries the logged-in user's identity, account figures, privacy settings, photos and store list
 * as a Parcelable so it can move between Android components. The Parcel constructor rebuilds an
 * instance, and writeToParcel produces the data it reads. The two must list the fields in the same
 * order with the same types, because a Parcel keeps values by position and not by name. toString
 * renders field values as text for logging.
 */
package com.app.xmmj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @ClassName: UserInfo
 * @Description: 登录用户信息
 */
public class UserInfo implements Parcelable {

	public String key;
	public String token;
	public String member_id;
	public String nickname;
	public String avatar;
	public int vip;
	/**
	 * Starts at -1 rather than 0 for instances built with the no-arg constructor; a Parcel copy
	 * keeps whatever value was written.
	 */
	public int auth = -1;
	public int friend_to_realname;
	public String name;
	public String member_name;
	public String usercity;
	public String predeposit;
	public String mobile;
	public String member_degree;
	public String defaultaddr;
	public String account;
	public int isOrg;
	public int isValidOrg;
	public int isParkOrg;
	public double balance;
	public double integral;
	public int unreadcount;
	/**
	 * Also starts at -1 for a freshly constructed instance; unlike auth, it is restored from the
	 * Parcel after unreadcount.
	 */
	public int strore = -1;
	public String store_name;
	public String code;
	public int gender;
	/**
	 * Each Shop in this list is written through its own Parcelable code and rebuilt through
	 * Shop.CREATOR.
	 */
	public List<Shop> store;
	public List<String> m_pic;
	
	public String nearby;
	public String meminfo_to_stranger;
	public String receive_msg_from_stranger;
	public String moment_cover;
	public String status;
	public int stranger_to_card;
	public int stranger_to_work;
	public int stranger_to_circle;
	public int stranger_to_photo;

	/**
	 * Restores fields strictly by position. For example, vip, auth and friend_to_realname are
	 * three consecutive ints after avatar. Reading any of them with a different type, or skipping
	 * one, would shift every later field and corrupt the rest of the object.
	 */
	protected UserInfo(Parcel in) {
		key = in.readString();
		token = in.readString();
		member_id = in.readString();
		nickname = in.readString();
		avatar = in.readString();
		vip = in.readInt();
		auth = in.readInt();
		friend_to_realname = in.readInt();
		name = in.readString();
		member_name = in.readString();
		usercity = in.readString();
		predeposit = in.readString();
		mobile = in.readString();
		member_degree = in.readString();
		defaultaddr = in.readString();
		account = in.readString();
		isOrg = in.readInt();
		isValidOrg = in.readInt();
		isParkOrg = in.readInt();
		balance = in.readDouble();
		integral = in.readDouble();
		unreadcount = in.readInt();
		strore = in.readInt();
		store_name = in.readString();
		code = in.readString();
		// Pairs with writeTypedList. A null store written there comes back as null here, not as an
		// empty list, and the same holds for m_pic.
		store = in.createTypedArrayList(Shop.CREATOR);
		m_pic = in.createStringArrayList();
		nearby = in.readString();
		meminfo_to_stranger = in.readString();
		receive_msg_from_stranger = in.readString();
		moment_cover = in.readString();
		status = in.readString();
		stranger_to_card = in.readInt();
		stranger_to_work = in.readInt();
		stranger_to_circle = in.readInt();
		// gender is written and read last, after stranger_to_photo.
		stranger_to_photo = in.readInt();
		gender = in.readInt();
	}

	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo(in);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

	/**
	 * Leaves every field at its declared default, so auth and strore are -1 and the others are
	 * zero or null until set.
	 */
	public UserInfo() {
	}

	@Override
	public int describeContents() {
		// Zero tells Android that the Parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(token);
		dest.writeString(member_id);
		dest.writeString(nickname);
		dest.writeString(avatar);
		dest.writeInt(vip);
		dest.writeInt(auth);
		dest.writeInt(friend_to_realname);
		dest.writeString(name);
		dest.writeString(member_name);
		dest.writeString(usercity);
		dest.writeString(predeposit);
		dest.writeString(mobile);
		dest.writeString(member_degree);
		dest.writeString(defaultaddr);
		dest.writeString(account);
		dest.writeInt(isOrg);
		dest.writeInt(isValidOrg);
		dest.writeInt(isParkOrg);
		dest.writeDouble(balance);
		dest.writeDouble(integral);
		dest.writeInt(unreadcount);
		dest.writeInt(strore);
		dest.writeString(store_name);
		dest.writeString(code);
		// Writes the list size first and then each Shop, which lets createTypedArrayList rebuild
		// the list on the reading side.
		dest.writeTypedList(store);
		dest.writeStringList(m_pic);
		dest.writeString(nearby);
		dest.writeString(meminfo_to_stranger);
		dest.writeString(receive_msg_from_stranger);
		dest.writeString(moment_cover);
		dest.writeString(status);
		dest.writeInt(stranger_to_card);
		dest.writeInt(stranger_to_work);
		dest.writeInt(stranger_to_circle);
		dest.writeInt(stranger_to_photo);
		dest.writeInt(gender);
	}

	@Override
	public String toString() {
		return "UserInfo{" +
				"key='" + key + '\'' +
				", token='" + token + '\'' +
				", member_id='" + member_id + '\'' +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", vip=" + vip +
				", auth=" + auth +
				", friend_to_realname=" + friend_to_realname +
				", name='" + name + '\'' +
				", member_name='" + member_name + '\'' +
				", usercity='" + usercity + '\'' +
				", predeposit='" + predeposit + '\'' +
				", mobile='" + mobile + '\'' +
				", member_degree='" + member_degree + '\'' +
				", defaultaddr='" + defaultaddr + '\'' +
				", account='" + account + '\'' +
				", isOrg=" + isOrg +
				", isValidOrg=" + isValidOrg +
				", isParkOrg=" + isParkOrg +
				", balance=" + balance +
				", integral=" + integral +
				", unreadcount=" + unreadcount +
				", strore=" + strore +
				", store_name='" + store_name + '\'' +
				", code='" + code + '\'' +
				", store=" + store +
				", m_pic=" + m_pic +
				", nearby='" + nearby + '\'' +
				", meminfo_to_stranger='" + meminfo_to_stranger + '\'' +
				", receive_msg_from_stranger='" + receive_msg_from_stranger + '\'' +
				", moment_cover='" + moment_cover + '\'' +
				", status='" + status + '\'' +
				", stranger_to_card=" + stranger_to_card +
				", stranger_to_work=" + stranger_to_work +
				", stranger_to_circle=" + stranger_to_circle +
				", stranger_to_photo=" + stranger_to_photo +
				'}';
	}
}
