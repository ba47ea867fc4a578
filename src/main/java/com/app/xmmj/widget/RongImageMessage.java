/*
 * Message content that refers to an image by the imageName string, registered under the tag value
 * "DPWIMAGE" and carrying sender id, target id, image name and optional UserInfo. It has two
 * serialized forms: encode() and the byte[] constructor exchange JSON bytes, while writeToParcel
 * and the Parcel constructor move it through CREATOR. RongImageProvider builds it with obtain()
 * after an upload, and RongImageMessageProvider displays imageName as an image address.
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

@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "DPWIMAGE")
public class RongImageMessage extends MessageContent {

	private String sendId;
	private String imageName;
	private String targetId;

	public RongImageMessage() {
	}

	/**
	 * Sets only the three string fields; UserInfo stays unset unless setUserInfo is called
	 * afterwards, and encode then leaves out the user key.
	 */
	public static RongImageMessage obtain(String sendId, String targetId, String imageName) {
		RongImageMessage model = new RongImageMessage();
		model.sendId = sendId;
		model.targetId = targetId;
		model.imageName = imageName;
		return model;
	}

	// json格式字符数组
	public RongImageMessage(byte[] data) {
		// getString throws when a key is missing, so decoding stops at the first absent key: a
		// payload lacking targetId keeps sendId but leaves targetId, imageName and UserInfo null.
		try {
			String jsonStr = new String(data, "UTF-8");
			JSONObject jsonObj = new JSONObject(jsonStr);
			this.setSendId(jsonObj.getString("sendId"));
			this.setTargetId(jsonObj.getString("targetId"));
			this.setImageName(jsonObj.getString("imageName"));
			if (jsonObj.has("user"))
				setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));

		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		} catch (UnsupportedEncodingException e1) {
		}

	}

	// parcel是二进制
	public RongImageMessage(Parcel in) {
		// 按照写入的属性顺序，相应读出
		this.setSendId(ParcelUtils.readFromParcel(in));
		// The expected sequence is sendId, targetId, imageName, then UserInfo read through its own
		// class; any mismatch with writeToParcel assigns values to the wrong fields.
		this.setTargetId(ParcelUtils.readFromParcel(in));
		this.setImageName(ParcelUtils.readFromParcel(in));
		this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
	}

	// flags = 1，表示parcelable.PARCELABLE_WRITE_RETURN_VALUE
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, sendId);
		ParcelUtils.writeToParcel(dest, targetId);
		ParcelUtils.writeToParcel(dest, imageName);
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
	public static final Creator<RongImageMessage> CREATOR = new Creator<RongImageMessage>() {
		public RongImageMessage createFromParcel(Parcel source) {
			return new RongImageMessage(source);
		}

		public RongImageMessage[] newArray(int size) {
			return new RongImageMessage[size];
		}
	};
	@Override
	public byte[] encode() {
		// put with a null value drops the key, so a null field leaves its key out and the byte[]
		// constructor stops reading at that key.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("sendId", sendId);
			jsonObj.put("targetId", targetId);
			jsonObj.put("imageName", imageName);
			// The user key is written only when user info is attached, matching the has check in
			// the byte[] constructor.
			if (this.getJSONUserInfo() != null)
				jsonObj.putOpt("user", this.getJSONUserInfo());
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取发送者id
	 * 
	 * @return
	 */
	public String getSendId() {
		return sendId;
	}

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargId() {
		return targetId;
	}
}
