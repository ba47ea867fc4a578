/*
 * Loads one page of the current member's collected items of a given type and passes the parsed
 * CollectionItem list to the listener. The request method posts the stored token, the type and the
 * page number to the member collection endpoint. The onResponse and onFailure overrides forward
 * the outcome when a listener is set.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.CollectionItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMycollectionListBiz extends HttpBiz {

	/**
	 * Set only by the constructor; if it is null, replies are neither parsed nor delivered.
	 */
	private OnGetCartListener mListener;

	public GetMycollectionListBiz(OnGetCartListener listener) {
		this.mListener = listener;
	}

	public interface OnGetCartListener {
		void onSuccess(List<CollectionItem> collectionList);

		void onFail(String error, int code);
	}

	public void request(int pageNum, String type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// With org.json, a null type removes the key, so the body then carries only the token
			// and the page.
			jsonObject.put("type", type);
			// No page size is sent, so only pagenum selects the page.
			jsonObject.put("pagenum", pageNum);
			doOInPost("Member/Member/mycollect", jsonObject);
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
			Type type = new TypeToken<List<CollectionItem>>() {
			}.getType();
			List<CollectionItem> collectionList = parseList(result, type);
			mListener.onSuccess(collectionList);
		}
	}

}
