/*
 * Deletes a statement comment by id through Api/Financial/deleteStatementComment and tells an
 * OnCallbackListener only whether the post succeeded. The body holds just the stored token and the
 * id, each added only when non-empty. No company_id is sent, unlike the class that adds comments.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinanceReportDeleteReplyBiz extends HttpBiz {
	private OnCallbackListener listener;

	public OAFinanceReportDeleteReplyBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * A null or empty id produces a body with only the key field, which is still posted.
	 */
	public void request(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo())) {
				jsonObject.put("key", DaoSharedPreferences.getInstance()
						.getCurrentTokenInfo());
			}
			if (!TextUtils.isEmpty(id)) {
				jsonObject.put("id", id);
			}
			doOInPost("Api/Financial/deleteStatementComment", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		// The reply body is ignored; only the fact of a response reaches the listener.
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		if (listener != null) {
			listener.onFailure(msg, errorCode);
		}
	}

	public interface OnCallbackListener {
		void onSuccess();

		void onFailure(String msg, int errCode);
	}
}
