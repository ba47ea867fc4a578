/*
 * Asks for the combo in use by one store and returns it as a single MineAllPaidPackageBean.
 * request posts the stored token with store_id and store_type. onResponse parses the reply with
 * the inherited parse and calls onSuccess on the Callback from the constructor, while failures
 * pass the message and error code through.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineAllPaidPackageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindPackageBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(String store_id,String store_type){
		JSONObject json = new JSONObject();
		try {
			// If any put throws JSONException, nothing is posted and neither callback method is
			// called.
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("store_id", store_id);
			json.put("store_type", store_type);

			doOInPost("Api/Combo/getUseComboInfo", json);
		} catch (JSONException e) {
			
		}
	}
	
	public GetBindPackageBiz(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(MineAllPaidPackageBean List);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			MineAllPaidPackageBean info = parse(response,MineAllPaidPackageBean.class);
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
