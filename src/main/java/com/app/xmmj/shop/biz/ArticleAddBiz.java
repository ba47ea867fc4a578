/*
 * Creates an article tag by posting a news ID and a tag name with the current token to the
 * add-class endpoint, then returns the reply parsed as ArticleType to one listener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ArticleType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加一个文章标签的网络请求操作类
 * 
 */
public class ArticleAddBiz extends HttpBiz {

	private OnAddListener mListener;

	public ArticleAddBiz(OnAddListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 添加一个文章标签
	 * 
	 * @param newsId
	 *            新闻id
	 * @param acName
	 *            文章标签名称
	 */
	public void request(String newsId, String acName) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// Both arguments must be non-null, since equals is called on them; an empty string
			// leaves its key out of the body.
			if (!newsId.equals("")) {
				jsonObj.put("news_id", newsId);
			}
			if (!acName.equals("")) {
				jsonObj.put("ac_name", acName);
			}
			doOInPost("News/MyNewsArticle/addClass", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			ArticleType articletype = this.parse(response, ArticleType.class);
			// If parse yields null, neither callback runs, so the caller hears nothing for that
			// reply.
			if (articletype != null) {
				mListener.onAddSuccess(articletype);
			}
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onAddFail(errorMsg, errorCode);
		}
	}

	public interface OnAddListener {
		public void onAddSuccess(ArticleType articletype);

		public void onAddFail(String errorMsg, int status);
	}
}
