/*
 * Requests a token for the current member and hands it to the listener. request() returns without
 * posting when no current token is stored. onResponse passes on the token field only when the code
 * field equals "200"; any other code produces no callback. An unparseable reply becomes a failure
 * with code 500 and a string-resource message.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRongTokenBiz extends HttpBiz {
	private OnGetRongTokenListener mListener;

	public GetRongTokenBiz(OnGetRongTokenListener mListener) {
		this.mListener = mListener;
	}

	public void request() {
		JSONObject params = new JSONObject();
		try {
			// The method returns before any request is made when getCurrentTokenInfo() is null or
			// empty.
			if (TextUtils.isEmpty(getCurrentTokenInfo())) {
				return;
			}
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
		} catch (JSONException e) {
			LogUtil.error(GetRongTokenBiz.class, e.getMessage());
		}
		doOInPost("Communication/Index/getToken", params);
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			try {
				JSONObject jSon = new JSONObject(response);
				if (mListener != null) {
					String resultCode = jSon.optString("code");
					// The code is compared as a string, so a numeric 200 or a string "200" in the
					// reply both match through optString.
					if ("200".equals(resultCode)) {
						mListener.onGetSuccess(jSon.optString("token"));
					}
				}
			} catch (JSONException e) {
				LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
				// The failure is routed through onFailure so the listener sees onAcceptFail; the
				// original response code is passed as requestCode.
				onFailure(App.getInstance().getString(R.string.no_content_data), 500, code);
			}
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onAcceptFail(error, code);
		}
	}

	public interface OnGetRongTokenListener {
		public void onGetSuccess(String token);

		public void onAcceptFail(String error, int errorCode);
	}

}
