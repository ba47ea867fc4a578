/*
 * Posts a comment on a financial statement to Api/Financial/addStatementComment and reports only
 * success or failure to an OnCallbackListener. The body carries the stored token and company id
 * plus statement_id, content and id, each included only when non-empty. The reply text is not
 * read.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAFinanceReportCommentReplyBiz extends HttpBiz {
	private OnCallbackListener listener;

	public OAFinanceReportCommentReplyBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * stateId fills the statement_id key. id is optional: when it is null or empty the key is left
	 * out, so callers may send a comment with or without an id through the same method. A null or
	 * empty content likewise drops the content key instead of sending an empty string.
	 */
	public void request(String stateId, String content, String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo())) {
				jsonObject.put("key", DaoSharedPreferences.getInstance()
						.getCurrentTokenInfo());
			}
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCompanyId())) {
				jsonObject.put("company_id", DaoSharedPreferences.getInstance()
						.getCompanyId());
			}
			if (!TextUtils.isEmpty(stateId)) {
				jsonObject.put("statement_id", stateId);
			}
			if (!TextUtils.isEmpty(content)) {
				jsonObject.put("content", content);
			}
			if (!TextUtils.isEmpty(id)) {
				jsonObject.put("id", id);
			}
			doOInPost("Api/Financial/addStatementComment", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		if (listener != null) {
			// The listener gets no data back; any server result beyond success or failure is
			// discarded.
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
