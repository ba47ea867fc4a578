/*
 * Sends a store ID with the current token to the store user-info endpoint and turns the reply into
 * a list of shopkeeper and customer-service entries for one listener. The reply is parsed only
 * when a listener is set, and a failure passes on the message and the error code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取店铺的店主和客服列表的网络请求操作类
 * 
 */
public class AddShopkeeperAndCustomServiceListBiz extends HttpBiz {

	private OnAddListener mListener;

	public AddShopkeeperAndCustomServiceListBiz(OnAddListener listener) {
		this.mListener = listener;
	}

	/**
	 * 获取店主和客服列表
	 * 
	 * @param storeId
	 *            店铺ID
	 */
	public void request(String storeId) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObj.put("store_id", storeId);
			doOInPost("Store/MyStore/userinfo", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The anonymous TypeToken subclass keeps the generic element type at runtime so
			// parseList can build ShopkeeperAndCustomServiceBean items; the result goes to the
			// listener without a null check.
			List<ShopkeeperAndCustomServiceBean> list = this.parseList(response,
					new TypeToken<List<ShopkeeperAndCustomServiceBean>>() {
					}.getType());
			mListener.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(errorMsg, errorCode);
		}
	}

	public interface OnAddListener {
		public void onSuccess(List<ShopkeeperAndCustomServiceBean> list);

		public void onFail(String errorMsg, int status);
	}
}
