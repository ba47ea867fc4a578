/*
 * Assigns a finance category setting by posting id, set_id, type and a fixed new flag to
 * Api/Analysis/setFinancialCategory, then passes the raw reply or the error to an OnListener.
 * company_id comes from the caller rather than DaoSharedPreferences, while the token is still read
 * from storage.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinanceSetCheckTypeBiz extends HttpBiz {
	private OnListener mListener;

	public OAFinanceSetCheckTypeBiz(OnListener listener) {
		this.mListener = listener;
	}

	public void request(String id, String companyId, String setId, int type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// The caller's companyId is put as given, with no emptiness check and no fallback to
			// the stored company id.
			jsonObject.put("company_id",companyId);
			jsonObject.put("id", id);
			jsonObject.put("set_id", setId);
			// new is sent as the string "1", whereas OAFinanceAddTypeBiz sends the integer 1.
			jsonObject.put("new", "1");
			jsonObject.put("type", type);
			doOInPost("Api/Analysis/setFinancialCategory", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		if (mListener != null)
			mListener.onSuccess(data);
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		if (mListener != null)
			mListener.onFail(msg, errorCode);
	}

	public interface OnListener {
		public void onSuccess(String data);

		public void onFail(String msg, int errCode);
	}
}
