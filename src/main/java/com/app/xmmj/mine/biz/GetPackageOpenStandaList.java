/*
 * Loads the combos on offer for a combo type and store type as a list of MinePackageStandardBean.
 * request posts those two values with the stored token. onResponse parses the reply as a list, and
 * onFailure forwards the message and error code to the Callback from the constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPackageOpenStandaList extends HttpBiz {
	private Callback mCallback;
	
	public void request(String combo_type,String store_type){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("combo_type", combo_type);
			json.put("store_type", store_type);

			doOInPost("Api/Combo/getComboList", json);
		} catch (JSONException e) {
			
		}
	}
	
	public GetPackageOpenStandaList(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(List<MinePackageStandardBean> List);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			// CheckComboPeopleBiz and GetExpansionPackageAmountBiz take this same bean type as
			// input, where getSelectnum supplies each num.
			List<MinePackageStandardBean> info = parseList(response,new TypeToken<List<MinePackageStandardBean>>(){}.getType());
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
