/*
 * Fetches the list of store business classes, using only the stored token as input, and hands the
 * parsed BussinessType list to the listener. The onFailure override checks the listener for null,
 * but onResponse calls it without that check. The listener passed to the constructor must
 * therefore be non-null whenever a reply can arrive.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.BussinessType;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopInitBussyTypeBiz extends HttpBiz {
	public GetMyShopInitBussyTypeBiz(OnGetBussinessTypeListener listener) {
		this.mOnGetListener = listener;
	}

	/**
	 * Assigned only by the constructor; onResponse uses it directly.
	 */
	private OnGetBussinessTypeListener mOnGetListener;

	public interface OnGetBussinessTypeListener {
		void onGetOk(List<BussinessType> bussinessTypeList);

		void onGetFail(String error, int code);
	}

	public void request() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			doOInPost("Store/MyStore/storeClassList", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onFailure(String result, int errorCode, int requestCode) {
		if (mOnGetListener != null) {
			mOnGetListener.onGetFail(result, errorCode);
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		Type type = new TypeToken<List<BussinessType>>() {
		}.getType();
		// The reply is parsed as a JSON list of BussinessType through the captured generic type.
		List<BussinessType> subClassList = parseList(result, type);
		mOnGetListener.onGetOk(subClassList);

	}

}
