/*
 * Adds favourites of one type by posting the type and a list of IDs with the current token to the
 * add-collect endpoint. The raw reply goes to one listener.
 */
package com.app.xmmj.shop.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加收藏的网络请求操作类
 * 
 */
public class CollectBiz extends HttpBiz {

	private OnListener mListener;

	public CollectBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 增加收藏
	 * 
	 * @param type
	 *            收藏类型
	 * @param ids
	 *            收藏id列表
	 */
	public void request(String type, List<String> ids) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			jsonObj.put("type", type);
			// An empty list leaves the "id" key out entirely, so the body holds only "key" and
			// "type".
			if (!CollectionUtil.isEmpty(ids) && ids.size() > 0) {
				JSONArray idList = new JSONArray();
				// List order is kept, so ["3","7"] is sent as "id":["3","7"].
				for (int i = 0; i < ids.size(); i++) {
					idList.put(ids.get(i));
				}
				jsonObj.put("id", idList);
			}
			doOInPost("Member/Member/addcollect", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The request code is passed in the listener parameter named status; on failure the
			// error code takes that place.
			mListener.onSuccess(response, requestCode);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onFail(errorMsg, errorCode);
		}
	}

	public interface OnListener {
		public void onSuccess(String response, int status);

		public void onFail(String errorMsg, int status);
	}
}
