/*
 * Fetches the information of the account identified by the current token. It passes a parsed
 * UserInfo to the listener, or the error text and code on failure.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonInfoBiz extends HttpBiz {
	private OnListener mListener;

	public GetPersonInfoBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doPost("index.php?act=member_account&op=index", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			// The whole response body is mapped onto UserInfo in one parse call; there is no
			// sub-field lookup.
			UserInfo userInfo = parse(response, UserInfo.class);
			mListener.onGetPersonInfoSuccess(userInfo);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onGetPersonInfoFail(error, code);
		}
	}

	public interface OnListener {
		public void onGetPersonInfoSuccess(UserInfo info);

		public void onGetPersonInfoFail(String error, int errorCode);
	}

}
