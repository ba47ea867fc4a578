/*
 * Requests the service fee for a combo over a number of years and returns it as a list of
 * MinePackageStandardAmountBean. request posts the stored token, combo_id, store_type and
 * year_num. onResponse parses the reply as a list for the Callback from the constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardAmountBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计算年服务费
 */
public class GetPackageAmountBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(String combo_id,String store_type,String year_num){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("combo_id", combo_id);
			json.put("store_type", store_type);
			// year_num goes out as a string, like the other fields, not as a number.
			json.put("year_num", year_num);

			doOInPost("Api/Combo/getComboAmount", json);
		} catch (JSONException e) {
			
		}
	}
	
	public GetPackageAmountBiz(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(List<MinePackageStandardAmountBean> List);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			// This list type is the input that GetPackagePayOrderBiz.request takes.
			List<MinePackageStandardAmountBean> info = parseList(response,new TypeToken<List<MinePackageStandardAmountBean>>(){}.getType());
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
