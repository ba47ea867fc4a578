/*
 * Creates the payment order for extension combos and returns it as OrderPackageBean. request takes
 * items of the type nested in MineExpansionPackageAmountBean, which is the reply type of
 * GetExpansionPackageAmountBiz. It posts those items with the stored token, use_id and
 * combo_expire_time. onResponse parses the reply and passes it to the Callback from the
 * constructor.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.MineExpansionPackageAmountBean;
import com.app.xmmj.mine.bean.OrderPackageBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付扩展套餐生成订单
 * 
 */
public class GetExpansionPackagePayOrderBiz extends HttpBiz {
	private Callback mCallback;
	
	public void request(String use_id,String combo_expire_time,List<MineExpansionPackageAmountBean.ExtentListBean> listBeans){
		JSONObject json = new JSONObject();
		try {
			json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			json.put("use_id",use_id);
			// The value is passed through as given. org.json's put removes a name mapped to null,
			// so a null combo_expire_time leaves the key out of the body.
			json.put("combo_expire_time",combo_expire_time);
	
			JSONArray array = new JSONArray();
			// Unlike the amount request, num here comes from getNum on the returned items rather
			// than from getSelectnum. List order is kept, and an empty list sends [].
			for (MineExpansionPackageAmountBean.ExtentListBean minePackageStandardBean : listBeans) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", minePackageStandardBean.getId());
				jsonObject.put("num", minePackageStandardBean.getNum());
				array.put(jsonObject);
			}
			json.put("extend_combos",array);
			doOInPost("Api/Combo/getExtendComboOrder", json);
		} catch (JSONException e) {
			
		}
	}
	
	
	public GetExpansionPackagePayOrderBiz(Callback callback){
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
