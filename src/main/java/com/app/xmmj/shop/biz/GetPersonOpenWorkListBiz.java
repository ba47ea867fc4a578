/*
 * Fetches the work list of the member whose id is passed in, rather than one read from stored
 * preferences. The request goes to the same work-list endpoint used by GetMyOpenShopListBiz. The
 * reply is parsed into MyShopsBean items for the listener. The onResponse and onFailure overrides
 * forward the outcome when a listener is set.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonOpenWorkListBiz extends HttpBiz {
	private OnListener mListener;

	public interface OnListener {
		void onSuccess(List<MyShopsBean> shopList);

		void onFail(String error, int code);
	}

	public GetPersonOpenWorkListBiz(OnListener listener) {
		this.mListener = listener;
	}

	/**
	 * 获取开启的店铺列表
	 */
	public void request(String member_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			// The token is put even when it is empty, unlike the checks in GetMyOpenShopListBiz.
			jsonObject.put("key", dao.getCurrentTokenInfo());
			jsonObject.put("member_id", member_id);
			// A single call asks for up to 100 entries, and no pagenum is sent.
			jsonObject.put("pagesize", 100);
			doOInPost("Communication/Meminfo/workList", jsonObject);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onFailure(String result, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(result, errorCode);
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		if (mListener != null) {
			Type type = new TypeToken<List<MyShopsBean>>() {
			}.getType();
			List<MyShopsBean> shopList = parseList(result, type);
			mListener.onSuccess(shopList);
		}
	}

}
