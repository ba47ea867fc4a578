/*
 * Loads the camera groups as a list of GroupTypeBean. The request body carries only the stored
 * token. onResponse parses the reply as a list and passes it to onSuccess, while failures forward
 * the message and error code to the Callback from the constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.GroupTypeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取摄像机分组
 */
public class GetCameraTypeBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(){
		JSONObject json = new JSONObject();
		try {
			// The token is the only parameter, so each call asks for the same list.
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

			doOInPost("YSY/MemberLapp/Device_label", json);
		} catch (JSONException e) {
		}
	}
	
	public GetCameraTypeBiz(Callback callback){
		mCallback = callback;
	}
	
	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(List<GroupTypeBean> list);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			List<GroupTypeBean> list = parseList(response,new TypeToken<List<GroupTypeBean>>(){}.getType());
			mCallback.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}

}
