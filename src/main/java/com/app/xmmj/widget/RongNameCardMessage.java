/*
 * Message content describing a person, registered under the tag value "DPWPERSON" and holding a
 * type, the person's id, name, detail and image URL, the sender id and optional UserInfo. encode()
 * and the byte[] constructor exchange JSON bytes. writeToParcel and the Parcel constructor move it
 * through CREATOR in the fixed order type, personId, personName, personDetail, personImgUrl,
 * sendId, UserInfo. The accessor pairs getHead/setHead and getDetail/setDetail map to personImgUrl
 * and personDetail.
 */
package com.app.xmmj.widget;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "DPWPERSON")
public class RongNameCardMessage extends MessageContent {

	private String personName;
	private String personId;
	private String personDetail;
	private String personImgUrl;
	private String sendId;
	private String type;

	public RongNameCardMessage() {
	}

	/**
	 * All six parameters are Strings, so passing them out of order compiles silently; the order is
	 * type, personId, personName, personDetail, personImgUrl, sendId.
	 */
	public static RongNameCardMessage obtain(String type, String personId, String personName, String personDetail, String personImgUrl,
			String sendId) {
		RongNameCardMessage model = new RongNameCardMessage();
		model.type = type;
		model.personId = personId;
		model.personName = personName;
		model.personDetail = personDetail;
		model.personImgUrl = personImgUrl;
		model.sendId = sendId;
		return model;
	}

	// json格式字符数组
	public RongNameCardMessage(byte[] data) {
		try {
			String jsonStr = new String(data, "UTF-8");
			System.out.println("jsonStr==RongNameCardMessage="+jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);
			// A payload without type decodes as type "0"; since encode drops a null type, a card
			// built with a null type reads back as "0" on the receiving side.
			if (jsonObj.has("type"))
			this.setType(jsonObj.getString("type"));
			else
				this.setType("0");
			// optString with a null fallback turns each missing key into null instead of aborting,
			// so {"personId":"12"} decodes to type "0", personId "12" and every other field null.
			this.setPersonId(jsonObj.optString("personId", null));
			this.setPersonName(jsonObj.optString("personName", null));
			this.setDetail(jsonObj.optString("personDetail", null));
			this.setHead(jsonObj.optString("personImgUrl", null));
			this.setSendId(jsonObj.optString("sendId", null));
			// getJSONObject throws if user is not a JSON object; the fields already set above keep
			// their values and UserInfo stays unset.
			if (jsonObj.has("user"))
				setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));

		} catch (JSONException e) {
			// When the bytes are not valid JSON, the exception comes from the parse above, before
			// setType runs, so every field, type included, stays null.
			Log.e("JSONException", e.getMessage());
		} catch (UnsupportedEncodingException e1) {
		}

	}

	// parcel是二进制
	public RongNameCardMessage(Parcel in) {
		// 按照写入的属性顺序，相应读出
		this.setType(ParcelUtils.readFromParcel(in));
		// Adding a field means inserting it at the same position here and in writeToParcel, or
		// every later field shifts by one.
		this.setPersonId(ParcelUtils.readFromParcel(in));
		this.setPersonName(ParcelUtils.readFromParcel(in));
		this.setDetail(ParcelUtils.readFromParcel(in));
		this.setHead(ParcelUtils.readFromParcel(in));
		this.setSendId(ParcelUtils.readFromParcel(in));
		this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
			// A null value makes put() drop the key. The decoder reads every key optionally,
			// so a missing key decodes as null on the receiving side.
			jsonObj.put("type", type);
			jsonObj.put("personId", personId);
			jsonObj.put("personName", personName);
			jsonObj.put("personDetail", personDetail);
			jsonObj.put("personImgUrl", personImgUrl);
			jsonObj.put("sendId", sendId);
			// The user key is added only when UserInfo is attached, which matches the has check in
			// the byte[] constructor.
			if (this.getJSONUserInfo() != null)
				jsonObj.putOpt("user", this.getJSONUserInfo());
		} catch (JSONException je) {
			Log.e("JSONException", je.getMessage());
		}

		try {
			// Returns the UTF-8 bytes of the JSON text; null is returned only if the encoding is
			// refused.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException u) {
			u.printStackTrace();
			return null;
		}
	}

	// flags = 1，表示parcelable.PARCELABLE_WRITE_RETURN_VALUE
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, type);
		ParcelUtils.writeToParcel(dest, personId);
		ParcelUtils.writeToParcel(dest, personName);
		ParcelUtils.writeToParcel(dest, personDetail);
		ParcelUtils.writeToParcel(dest, personImgUrl);
		ParcelUtils.writeToParcel(dest, sendId);
		ParcelUtils.writeToParcel(dest, getUserInfo());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR 是 Android为实现 Parcelable 所提供的一个接口，所以，也只能用于 Android 平台，
	 * 我们需要实现一个接口，此接口名为 Parcelable.Creator<T>。然后实现方法 createFromParcel 以及
	 * newArray，在 createFromParcel 中构建你的类型对象
	 * 
	 * @param将读取/初始化完成的流作为参数
	 * @return 返回序列化/反序列化完成的类型
	 */
	public static final Creator<RongNameCardMessage> CREATOR= new Creator<RongNameCardMessage>() {
		public RongNameCardMessage createFromParcel(Parcel source) {
			return new RongNameCardMessage(source);
		}

		public RongNameCardMessage[] newArray(int size) {
			return new RongNameCardMessage[size];
		}
	};

	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getPersonName() {
		return personName;
	}
	public String getHead() {
		return personImgUrl;
	}
	public void setHead(String personImgUrl) {
		this.personImgUrl = personImgUrl;
	}
	public void setDetail(String detail) {
		this.personDetail = detail;
	}
	public String getDetail() {
		return personDetail;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getPersonId() {
		return personId;
	}
	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
	public String getSendId() {
		return sendId;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
}
