/*
 * Fetches one page of office cameras as MineCameraOfficeBean items. request posts the stored token
 * with a fixed page size and the caller's page number. onResponse parses the reply as a list, and
 * onFailure forwards the message and error code, both to the Callback set in the constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineCameraOfficeBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取办公设备
 */
public class GetOfficeCameraListBiz extends HttpBiz{
	
	private Callback mCallback;

	public void request(int pagenum){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// The page size is fixed at 10, as in GetAttentionListBiz, so only pagenum varies
			// between calls.
			json.put("pagesize", 10);
			json.put("pagenum", pagenum);
			doOInPost("YSY/MemberLapp/Work_list", json);
		} catch (JSONException e) {
		}
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(List<MineCameraOfficeBean> list);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			List<MineCameraOfficeBean> list = parseList(response, new TypeToken<List<MineCameraOfficeBean>>(){}.getType());
			mCallback.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}
	
	public GetOfficeCameraListBiz(Callback callback){
		mCallback = callback;
	}

}
