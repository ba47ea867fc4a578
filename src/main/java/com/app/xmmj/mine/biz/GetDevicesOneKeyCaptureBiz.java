/*
 * Triggers a capture on one camera channel and hands the raw reply text back. onekeycapture posts
 * the stored token, the device serial and the channel number. onResponse forwards the unparsed
 * reply, and onFailure forwards the message and error code, to the Callback from the constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像机一键抓拍
 */
public class GetDevicesOneKeyCaptureBiz extends HttpBiz {

	private Callback mCallback;
	private int type = 0;
	
	public void setType(int type){
		this.type = type;
	}
	
	public GetDevicesOneKeyCaptureBiz(Callback callback){
		mCallback = callback;
	}
	
	public void onekeycapture(String deviceid,String channelNo){
		JSONObject json = new JSONObject();
		try {
			json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("deviceserial", deviceid);
			// channelNo goes out as the given string, unlike DeviceSettingBiz, which sends it as
			// an int.
			json.put("channelNo", channelNo);
			doOInPost("YSY/MemberLapp/Device_capture", json);
		} catch (JSONException e) {
		}
	}
	
	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(String info);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if(null != mCallback){
			mCallback.onSuccess(response);
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if(null!=mCallback){
			mCallback.onFailure(message, errorCode);
		}
	}
}
