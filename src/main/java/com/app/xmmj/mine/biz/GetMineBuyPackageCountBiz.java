/*
 * Fetches the counts of bought combos, split into store, company and organize counts. request
 * posts the stored token with store_type fixed at 0. onResponse reads three integer fields
 * straight from the reply object instead of using the inherited parse.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMineBuyPackageCountBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("store_type",0);
			doOInPost("Api/Combo/getMyComboCount", json);
		} catch (JSONException e) {
			
		}
	}
	
	
	public GetMineBuyPackageCountBiz(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(int store_combo_count, int company_combo_count, int organize_combo_count);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		try {
			// The reply is parsed before the null check. Malformed JSON is therefore printed, and
			// no callback fires even when one is set.
			JSONObject lapp = new JSONObject(response);
			if (null != mCallback) {
				// optInt yields 0 for a missing or non-numeric field, so a reply without
				// company_combo_count reports 0 for it.
				int store_combo_count = lapp.optInt("store_combo_count");
				int company_combo_count = lapp.optInt("company_combo_count");
				int organize_combo_count = lapp.optInt("organize_combo_count");
				mCallback.onSuccess(store_combo_count,company_combo_count,organize_combo_count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}
}
