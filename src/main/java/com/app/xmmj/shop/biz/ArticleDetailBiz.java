/*
 * Fetches one article by ID with the current token and hands the reply, parsed as ArticleDetail,
 * to one listener. A failure passes on the message and the error code.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ArticleDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取一条文章的网络请求操作类
 * 
 */
public class ArticleDetailBiz extends HttpBiz {

	private OnDetailListener mListener;

	public ArticleDetailBiz(OnDetailListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 获取一条文章
	 * 
	 * @param articleId
	 *            文章id
	 */
	public void request(String articleId) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// articleId must be non-null because equals is called on it; an empty ID leaves
			// "article_id" out of the body.
			if (!articleId.equals("")) {
				jsonObj.put("article_id", articleId);
			}
			doOInPost("News/MyNewsArticle/articleDetail", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			ArticleDetail articledetail = this.parse(response, ArticleDetail.class);
			// A null parse result is dropped without calling either callback.
			if (articledetail != null) {
				mListener.onDetailSuccess(articledetail);
			}
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onDetailFail(errorMsg, errorCode);
		}
	}

	public interface OnDetailListener {
		public void onDetailSuccess(ArticleDetail article);

		public void onDetailFail(String errorMsg, int status);
	}
}
