/*
 * Deletes an article tag by ID, posting it with the current token, and tells one listener whether
 * it worked; a reply of any content counts as success.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除一个文章标签的网络请求操作类
 * 
 */
public class ArticleDeleteBiz extends HttpBiz {

	private OnDeleteListener mListener;

	public ArticleDeleteBiz(OnDeleteListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 删除一个文章标签
	 * 
	 * @param acId
	 *            文章标签id
	 */
	public void request(String acId) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// acId must be non-null because equals is called on it; an empty ID sends a body
			// holding only "key".
			if (!acId.equals("")) {
				jsonObj.put("ac_id", acId);
			}
			doOInPost("News/MyNewsArticle/delClass", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		// The reply body and request code are ignored; reaching onResponse alone counts as success.
		if (mListener != null) {
			mListener.onDeleteSuccess();
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			// The request code is dropped, so only the message and the error code reach the
			// listener.
			mListener.onDeleteFail(errorMsg, errorCode);
		}
	}

	public interface OnDeleteListener {
		public void onDeleteSuccess();

		public void onDeleteFail(String errorMsg, int status);
	}
}
