/*
 * Creates the payment order for chosen combos and returns it as OrderPackageBean. request
 * serializes the priced combo list with Gson and posts it with the stored token. onResponse parses
 * the reply and passes it to the Callback given at construction.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MinePackageStandardAmountBean;
import com.app.xmmj.mine.bean.OrderPackageBean;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付套餐生成订单
 *
 */
public class GetPackagePayOrderBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(List<MinePackageStandardAmountBean> minePackageStandardAmountBeans){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			Gson gson = new Gson();
			// gson.toJson returns a String, so combos travels as a string value holding escaped
			// JSON, not as a nested array. A one-item list gives "combos":"[{\"...\"}]".
			json.put("combos", gson.toJson(minePackageStandardAmountBeans));

			String combos = json.getString("combos");
			combos.replace("\"","");

			doOInPost("Api/Combo/buyCombo", json);
		} catch (JSONException e) {
			
		}
	}
	
	
	public GetPackagePayOrderBiz(Callback callback){
		mCallback = callback;
	}

	public interface Callback{
		void onFailure(String message, int messageType);
		void onSuccess(OrderPackageBean List);
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (null != mCallback) {
			OrderPackageBean info = parse(response,OrderPackageBean.class);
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
