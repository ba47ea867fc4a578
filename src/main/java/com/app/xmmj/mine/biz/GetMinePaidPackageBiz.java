/*
 * Loads the bought combos for a store type as a list of MineAllPaidPackageBean. request posts the
 * stored token with store_type. onResponse parses the reply as a list for the Callback given at
 * construction.
 */
package com.app.xmmj.mine.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMinePaidPackageBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(String stype){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// TextUtils.isEmpty is true for both null and "", so request(null) and request("")
			// both send store_type "0", while request("2") sends "2". The value always goes out as
			// a string.
			if(!TextUtils.isEmpty(stype)) {
				json.put("store_type", stype);
			}else{
				json.put("store_type", "0");
			}
			doOInPost("Api/Combo/getBuyComboList", json);
		} catch (JSONException e) {
			
		}
	}
	
	
	public GetMinePaidPackageBiz(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(List<MineAllPaidPackageBean> List);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			List<MineAllPaidPackageBean> info = parseList(response,new TypeToken<List<MineAllPaidPackageBean>>(){}.getType());
			mCallback.onSuccess(info);
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}
}
