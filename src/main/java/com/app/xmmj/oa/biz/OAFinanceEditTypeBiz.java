/*
 * Renames a finance category by posting its id and new category_name to
 * Api/Financial/editCategory. Token and company id come from DaoSharedPreferences, and the raw
 * reply text or the error message and code is handed to an OnListener. With a null listener, both
 * outcomes are dropped.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinanceEditTypeBiz extends HttpBiz {
	private OnListener mListener;
	public OAFinanceEditTypeBiz(OnListener listener) {
		this.mListener = listener;
	}

	public void request(String id, String name) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			jsonObject.put("company_id",
					DaoSharedPreferences.getInstance().getCompanyId());
			// Unlike the request builders that test each value with TextUtils.isEmpty, id and name
			// are put exactly as given.
			jsonObject.put("id", id);
			jsonObject.put("category_name", name);
			doOInPost("Api/Financial/editCategory",jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		if(mListener != null)
			mListener.onSuccess(data);
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		if(mListener != null)
			mListener.onFail(msg,errorCode);
	}
	public interface OnListener {
		public void onSuccess(String data);
		public void onFail(String msg,int errCode);
	}
}
