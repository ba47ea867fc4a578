/*
 * Fetches one page of the followed-camera list as MineCameraAttentionBean items. request posts the
 * stored token with a fixed page size and the caller's page number. onResponse parses the reply as
 * a list before handing it to the Callback given at construction.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineCameraAttentionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAttentionListBiz extends HttpBiz {
	private Callback mCallback;
	
	public GetAttentionListBiz(Callback callback){
		mCallback = callback;
	}

	public void request(int pagenum){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// The page size is fixed at 10, so only pagenum changes between calls.
			json.put("pagesize", 10);
			json.put("pagenum", pagenum);
			
			doOInPost("YSY/MemberLapp/Follow_list", json);
		} catch (JSONException e) {
		}
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(List<MineCameraAttentionBean> list);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			// The anonymous TypeToken subclass keeps the list's element type at runtime, which
			// erasure would otherwise lose, so parseList can use it.
			List<MineCameraAttentionBean> list = parseList(response, new TypeToken<List<MineCameraAttentionBean>>(){}.getType());
			mCallback.onSuccess(list);
		}
	}

	/**
	 * The request code is dropped; the callback receives errorCode as messageType.
	 */
	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}
}
