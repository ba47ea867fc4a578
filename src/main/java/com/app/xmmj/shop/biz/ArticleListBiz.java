/*
 * Loads one page of articles for a news ID with the current token and passes the parsed Article
 * list to one listener. Each call fetches only the page given by pageNum.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Article;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文章列表的网络请求操作类
 * 
 */
public class ArticleListBiz extends HttpBiz {

	private OnIndexListener mListener;

	public ArticleListBiz(OnIndexListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * 获取文章列表
	 * 
	 * @param newsId
	 *            新闻id
	 * @param pageNum
	 *            当前页数
	 */
	public void request(String newsId, int pageNum) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// newsId must be non-null because equals is called on it; when it is empty, only "key"
			// and "pagenum" are sent.
			if (!newsId.equals("")) {
				jsonObj.put("news_id", newsId);
			}
			// pagenum is always sent as a JSON number, unchecked, so zero or negative values go to
			// the server as they are.
			jsonObj.put("pagenum", pageNum);
			doOInPost("News/MyNewsArticle/articleList", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The anonymous TypeToken keeps the List<Article> element type for parseList; the
			// result goes to the listener without a null check.
			List<Article> list = this.parseList(response,
					new TypeToken<List<Article>>() {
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
		public void onIndexSuccess(List<Article> list);

		public void onIndexFail(String errorMsg, int status);
	}
}
