/*
 * Fetches the search hot-keyword list and passes it to the listener, parsed as List<SearchKey>.
 * request() posts only the current token under key. onResponse and onFailure are the two paths
 * back to the caller.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.SearchKey;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbySearchHotKeyBiz extends HttpBiz {
	private OnListener mListener;

	public GetNearbySearchHotKeyBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doPost("index.php?act=search&op=keywords", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		// When there is no listener, the response is dropped without being parsed.
		if (mListener != null) {
			Type lsType = new TypeToken<List<SearchKey>>() {
			}.getType();
			List<SearchKey> lists = parseList(response, lsType);
			mListener.onSuccess(lists);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, code);
		}
	}

	public interface OnListener {
		public void onSuccess(List<SearchKey> lists);

		public void onFail(String error, int errorCode);
	}

}
