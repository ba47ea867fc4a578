/*
 * Holds one store belonging to the member, with its address, pictures, logo, organization,
 * visibility and unread counters, and parcels it for transfer between components. writeToParcel
 * and the Parcel constructor follow one order that differs from the field declarations: status
 * first, then ids and display fields, then the picture list and counters, with the organization
 * fields last. Any field that is added must go into the same slot in both.
 */
package com.app.xmmj.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyShopsBean implements Parcelable {
	// 店铺id	store_id
	public String store_id;
	// 店铺名字 name
	public String name;
	// 店铺地址 address
	public String address;
	// 店铺类型 store_type
	public String store_type;
	// 资源列表 m_pic
	public List<String> m_pic;
	// 公司id company_id
	public String company_id;
	// logo logo
	public String logo;
	// logo_x logo_x
	public String logo_x;
	// logo_y logo_y
	public String logo_y;
	// 所属组织id	orgnize_id
	public String orgnize_id;
	// 所属组织名称	news_name
	public String news_name;
	// 所属组织标识	news_id
	public String news_id;
	// 会员标识	member_id
	public String member_id;
	// 在朋友圈是否显示	show_in_moments‘0’:隐藏；‘1’:显示；
	public String show_in_moments;

	public String pic_url;

	public String id;

	/** 状态 [1:正常;3:店铺不存在;2:申请中;0:已删除;] */
	public String status;
	/** 店铺类型 [1:综合店;0:体验店;2:其他店] */
	public int type;
	/** 群助手是否新消息 */
	public int is_new;

	/** 未读数 **/
	public int unread;

	public MyShopsBean() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.status);
		dest.writeString(this.id);
		dest.writeString(this.store_id);
		dest.writeString(this.company_id);
		dest.writeString(this.name);
		dest.writeString(this.logo);
		dest.writeString(this.logo_x);
		dest.writeString(this.logo_y);
		dest.writeString(this.show_in_moments);
		dest.writeString(this.address);
		// type travels as an int and store_type as a string, in that order.
		dest.writeInt(this.type);
		dest.writeString(this.store_type);
		// writeStringList writes a length first, and -1 for a null list, so createStringArrayList
		// on the read side restores either null or the strings.
		dest.writeStringList(this.m_pic);
		dest.writeInt(this.is_new);
		dest.writeInt(this.unread);

		// The organization and member fields follow the counters, and this tail must keep the same
		// order in the constructor.
		dest.writeString(this.orgnize_id);
		dest.writeString(this.news_id);
		dest.writeString(this.news_name);
		dest.writeString(this.member_id);
		dest.writeString(this.pic_url);
	}

	protected MyShopsBean(Parcel in) {
		this.status = in.readString();
		this.id = in.readString();
		this.store_id = in.readString();
		this.company_id = in.readString();
		this.name = in.readString();
		this.logo = in.readString();
		this.logo_x = in.readString();
		this.logo_y = in.readString();
		this.show_in_moments = in.readString();
		this.address = in.readString();
		this.type = in.readInt();
		this.store_type = in.readString();
		// Must be createStringArrayList to match writeStringList; a plain readString here would
		// misread the length prefix and shift every later field.
		this.m_pic = in.createStringArrayList();
		this.is_new = in.readInt();
		this.unread = in.readInt();

		this.orgnize_id = in.readString();
		this.news_id = in.readString();
		this.news_name = in.readString();
		this.member_id = in.readString();
		this.pic_url = in.readString();
	}

	public static final Creator<MyShopsBean> CREATOR = new Creator<MyShopsBean>() {

		@Override
		public MyShopsBean createFromParcel(Parcel source) {
			return new MyShopsBean(source);
		}

		@Override
		public MyShopsBean[] newArray(int size) {
			return new MyShopsBean[size];
		}
	};
}
