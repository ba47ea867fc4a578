/*
 * Deletes a finance category by id via Api/Financial/delCategory and tells an OnListener which id
 * was deleted, along with the raw reply. The id is saved in deleteid while the request is built,
 * because onResponse receives only the reply text and code and would otherwise have no way to name
 * the category.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinanceDeleteTypeBiz extends HttpBiz {
	private OnListener mListener;
	/**
	 * Holds the id passed to the latest request call; onResponse reads it back when reporting
	 * success.
	 */
	private String deleteid;
	public OAFinanceDeleteTypeBiz(OnListener listener) {
		this.mListener = listener;
	}

	public void request(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			jsonObject.put("company_id",
					DaoSharedPreferences.getInstance().getCompanyId());
			jsonObject.put("id", id);
			// Saved alongside the body so that onSuccess can report the id without the caller
			// keeping its own copy.
			deleteid = id;
			doOInPost("Api/Financial/delCategory",jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		if(mListener != null)
			mListener.onSuccess(data,deleteid);
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		if(mListener != null)
			mListener.onFail(msg,errorCode);
	}
	public interface OnListener {
		public void onSuccess(String data,String deleteId);
		public void onFail(String msg,int errCode);
	}
}
