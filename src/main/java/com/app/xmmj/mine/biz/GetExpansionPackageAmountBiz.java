/*
 * Requests the amount for a set of extension combos on one combo in use and returns it as
 * MineExpansionPackageAmountBean. request posts the stored token, use_id and an extend_combos
 * array built from the chosen beans. onResponse parses the reply with the inherited parse and
 * hands it to the Callback from the constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineExpansionPackageAmountBean;
import com.app.xmmj.mine.bean.MinePackageStandardBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetExpansionPackageAmountBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(String use_id,List<MinePackageStandardBean> listBeans){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("use_id",use_id);
	
			JSONArray array = new JSONArray();
			// Each bean contributes {id, num}, with num taken from getSelectnum, so two selected
			// beans give a two-element array in list order. A null list throws before anything is
			// posted, and an empty list sends [].
			for (MinePackageStandardBean minePackageStandardBean : listBeans) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", minePackageStandardBean.getId());
				jsonObject.put("num", minePackageStandardBean.getSelectnum());
				array.put(jsonObject);
			}
			json.put("extend_combos",array);
			doOInPost("Api/Combo/getExtendAmount", json);
		} catch (JSONException e) {
			
		}
	}
	
	
	public GetExpansionPackageAmountBiz(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(MineExpansionPackageAmountBean List);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			MineExpansionPackageAmountBean info = parse(response,MineExpansionPackageAmountBean.class);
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
