/*
 * Reads and changes a camera's settings through one endpoint and returns the parsed settings.
 * getInfo sends info 1 with a channel number. setHotCheck and setShareMembers send info 2 with one
 * changed field each. All three send the stored token and the device serial. Every reply is parsed
 * into SettingInfoBean and delivered with the current type, which the caller sets through setType
 * to tell the replies apart, since requestCode is ignored.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.SettingInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettingBiz extends HttpBiz {
	
	private Callback mCallback;
	/**
	 * onSuccess reports the value held when the reply arrives, not the value held when the request
	 * was sent. Calling setType again before a reply changes what that reply reports. The default
	 * is 0.
	 */
	private int type = 0;
	
	public void setType(int type){
		this.type = type;
	}
	
	public DeviceSettingBiz(Callback callback){
		mCallback = callback;
	}
	
	public void getInfo(String deviceid,int channelNo){
		JSONObject json = new JSONObject();
		try {
			json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("deviceserial", deviceid);
			json.put("channelNo", channelNo);
			json.put("info", 1);
			doOInPost("YSY/MemberLapp/Device_set", json);
		} catch (JSONException e) {
		}
	}
	

	/**
	 * 设置热点摄像机
	 */
	public void setHotCheck(String deviceid,int status){
		JSONObject json = new JSONObject();
		try {
			json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("deviceserial", deviceid);
			json.put("info", 2);
			json.put("is_hot_check", status);
			doOInPost("YSY/MemberLapp/Device_set", json);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 设置分享成员
	 */
	public void setShareMembers(String deviceid,String share_members){
		JSONObject json = new JSONObject();
		try {
			json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("deviceserial", deviceid);
			json.put("info", 2);
			json.put("share_members", share_members);
			doOInPost("YSY/MemberLapp/Device_set", json);
		} catch (JSONException e) {
		}
	}
	
	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(SettingInfoBean info,int type);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			SettingInfoBean infoBean = parse(response,SettingInfoBean.class);
			mCallback.onSuccess(infoBean,type);
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}
}
