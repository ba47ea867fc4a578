/*
 * Publishes an article by building a body from the news ID, title, content, tag ID and image IDs,
 * leaving out empty fields, and posting it to the create-article endpoint. The listener learns
 * only whether the call succeeded or failed.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布文章的网络请求操作类
 * 
 */
public class CreateArticleBiz extends HttpBiz {

	private OnCreateListener mOnCreateListener;

	public CreateArticleBiz(OnCreateListener onCreateListener) {
		mOnCreateListener = onCreateListener;
	}

	/**
	 * 发布文章的方法
	 * 
	 * @param newId
	 *            新闻id
	 * @param title
	 *            文章标题
	 * @param content
	 *            文章内容
	 * @param acId
	 *            文章标签id
	 * @param albumlist
	 *            图片列表
	 */
	public void request(String newId, String title, String content,
			String acId, List<AlbumInfo> albumlist) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("key", DaoSharedPreferences.getInstance()
					.getCurrentTokenInfo());
			// newId must be non-null because equals is called on it, whereas the next three checks
			// use TextUtils.isEmpty, which treats null as empty.
			if (!newId.equals("")) {
				jsonObj.put("news_id", newId);
			}
			if (!TextUtils.isEmpty(title)) {
				jsonObj.put("article_title", title);
			}
			if (!TextUtils.isEmpty(content)) {
				jsonObj.put("article_content", content);
			}
			if (!TextUtils.isEmpty(acId)) {
				jsonObj.put("ac_id", acId);
			}
			// A null or empty album list leaves "img" out of the body.
			if (albumlist != null && albumlist.size() > 0) {
				JSONArray albumids = new JSONArray();
				for (int i = 0; i < albumlist.size(); i++) {
					// put(i, ...) fills slot i, and i counts up from 0, so three albums give
					// "img":[id0,id1,id2] in list order.
					albumids.put(i, albumlist.get(i).id);
				}
				jsonObj.put("img", albumids);
			}
			doOInPost("News/MyNewsArticle/createArticle", jsonObj);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mOnCreateListener != null) {
			// The reply is ignored; no article data is passed back on success.
			mOnCreateListener.onCreateOk();
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		if (mOnCreateListener != null) {
			mOnCreateListener.onCreateFail(errorMsg, errorCode);
		}
	}

	public interface OnCreateListener {
		public void onCreateOk();

		public void onCreateFail(String errorMsg, int status);
	}

}
