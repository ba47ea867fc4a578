/*
 * Creates a finance category by posting its name, a type and a fixed new flag of 1 to
 * Api/Financial/addCategory. It then passes the raw reply text, or the error message and code, to
 * an OnListener. Token and company id are read from DaoSharedPreferences and put without the
 * emptiness checks used elsewhere.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinanceAddTypeBiz extends HttpBiz {
	private OnListener mListener;
	public OAFinanceAddTypeBiz(OnListener listener) {
		this.mListener = listener;
	}

	public void request(String name, int type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			jsonObject.put("company_id",
					DaoSharedPreferences.getInstance().getCompanyId());
			jsonObject.put("category_name", name);
			// new is sent as the integer 1 here, while OAFinanceSetCheckTypeBiz sends it as the
			// string "1".
			jsonObject.put("new", 1);
			jsonObject.put("type", type);
			doOInPost("Api/Financial/addCategory",jsonObject);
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
