/*
 * Renames an article tag by posting the tag ID and the new name with the current token to the
 * edit-class endpoint, then returns the reply parsed as ArticleType to one listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ArticleType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑一个文章标签的网络请求操作类
 * 
 */
public class ArticleEditBiz extends HttpBiz {

	private OnEditListener mListener;

	public ArticleEditBiz(OnEditListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 编辑一个文章标签
	 * 
	 * @param acId
	 *            文章标签id
	 * @param acName
	 *            文章标签名称
	 */
	public void request(String acId, String acName) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// Both arguments must be non-null; each empty one is left out, so ("", "News") sends
			// only "key" and "ac_name".
			if (!acId.equals("")) {
				jsonObj.put("ac_id", acId);
			}
			if (!acName.equals("")) {
				jsonObj.put("ac_name", acName);
			}
			doOInPost("News/MyNewsArticle/editClass", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			ArticleType articletype = this.parse(response, ArticleType.class);
			// If the reply does not parse to an ArticleType, no callback runs.
			if (articletype != null) {
				mListener.onEditSuccess(articletype);
			}
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onEditFail(errorMsg, errorCode);
		}
	}

	public interface OnEditListener {
		public void onEditSuccess(ArticleType articletype);

		public void onEditFail(String errorMsg, int status);
	}
}
