/*
 * Fetches the article tags for a news ID with the current token and delivers them to one listener
 * as a list of ArticleType, the same type the add and edit calls return.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ArticleType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文章标签列表的网络请求操作类
 * 
 */
public class ArticleTypeListBiz extends HttpBiz {

	private OnIndexListener mListener;

	public ArticleTypeListBiz(OnIndexListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 获取文章标签列表
	 * 
	 * @param newsId
	 *            新闻id
	 */
	public void request(String newsId) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// newsId must be non-null because equals is called on it; an empty ID sends only
			// "key".
			if (!newsId.equals("")) {
				jsonObj.put("news_id", newsId);
			}
			doOInPost("News/MyNewsArticle/classList", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The anonymous TypeToken keeps the List<ArticleType> element type for parseList; the
			// list reaches the listener without a null check.
			List<ArticleType> list = this.parseList(response,
					new TypeToken<List<ArticleType>>() {
					}.getType());
			mListener.onIndexSuccess(list);
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onIndexFail(errorMsg, errorCode);
		}
	}

	public interface OnIndexListener {
		public void onIndexSuccess(List<ArticleType> list);

		public void onIndexFail(String errorMsg, int status);
	}
}
