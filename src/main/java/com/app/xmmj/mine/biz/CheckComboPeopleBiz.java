/*
 * Sends a combo check request for one store and hands the raw reply text back. request builds one
 * JSON body with the stored token, the store and combo identifiers and an extend_combos array,
 * then passes it to the inherited doOInPost. The overridden onResponse and onFailure forward the
 * outcome to the Callback given at construction.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验合适的套餐
 */
public class CheckComboPeopleBiz extends HttpBiz{
	
	/**
	 * Set only in the constructor. Every forward checks it for null first, so a null callback
	 * drops results without error.
	 */
	private Callback mCallback;
	public void request(String store_type,String store_id,String combo_id,List<MinePackageStandardBean> listBeans){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("store_type",store_type);
			json.put("store_id",store_id);
			json.put("combo_id",combo_id);
	
			JSONArray array = new JSONArray();
			// Each bean becomes {id, num}, with num taken from getSelectnum, and list order is
			// kept. listBeans must not be null, and an empty list sends an empty array.
			for (MinePackageStandardBean minePackageStandardBean : listBeans) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", minePackageStandardBean.getId());
				jsonObject.put("num", minePackageStandardBean.getSelectnum());
				array.put(jsonObject);
			}
			json.put("extend_combos",array);
			doOInPost("Api/Combo/checkCombo", json);
		} catch (JSONException e) {
			
		}
	}
	
	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(String info);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			mCallback.onSuccess(response);
		}
	}

	/**
	 * Only errorCode is forwarded as messageType; the request code is not passed on.
	 */
	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		if (null != mCallback) {
			mCallback.onFailure(message, errorCode);
		}
	}
	
	public CheckComboPeopleBiz(Callback callback){
		mCallback = callback;
	}
}
