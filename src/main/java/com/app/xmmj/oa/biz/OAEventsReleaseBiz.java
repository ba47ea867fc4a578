/*
 * Submits a new item with title, content, image list and attachment list, then reports only
 * success or failure to an OnCallbackListener. Both request overloads build the same body and post
 * it under code 1110. The first takes status from its type argument and company_id from
 * DaoSharedPreferences. The second takes company_id from its argument and always sends status "1".
 * The reply text is never read, so callers learn only whether the post succeeded.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAEventsReleaseBiz extends HttpBiz {
	private OnCallbackListener listener;

	public OAEventsReleaseBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * Title and content are sent only when non-empty. pic becomes a JSON array of strings in list
	 * order, and file becomes an array of name/url objects, each only when its list has entries.
	 * For example, pic ["a.jpg","b.jpg"] yields "pic":["a.jpg","b.jpg"], while an empty or null
	 * list omits the key.
	 */
	public void request(String tilte, String content, List<String> pic,
			String field, List<OAAnnexBean> file, String type) {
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
			if (!TextUtils.isEmpty(tilte)) {
				jsonObject.put("title", tilte);
			}
			if (!TextUtils.isEmpty(content)) {
				jsonObject.put("content", content);
			}
			if (!CollectionUtil.isEmpty(pic) && pic.size() > 0) {
				JSONArray pics = new JSONArray();
				for (int i = 0; i < pic.size(); i++) {
					pics.put(pic.get(i));
				}
				jsonObject.put("pic", pics);
			}
			if (!CollectionUtil.isEmpty(file) && file.size() > 0) {
				JSONArray fileArray = new JSONArray();
				for (int i = 0; i < file.size(); i++) {
					// Only name and url of each OAAnnexBean go into the body; OAFinancialBiz also
					// sends size for its attachments.
					JSONObject fileJson = new JSONObject();
					fileJson.put("name", file.get(i).name);
					fileJson.put("url", file.get(i).url);
					fileArray.put(fileJson);
				}
				jsonObject.put("file", fileArray);
			}
			// status is always put, with the caller's type string as its value.
			jsonObject.put("status", type);
			doOAPost("1110", jsonObject);
		} catch (JSONException e) {
		}
	}

	/**
	 * A null or empty companyId leaves company_id out of the body instead of falling back to the
	 * stored company id.
	 */
	public void request(String companyId, String tilte, String content,
			List<String> pic, List<OAAnnexBean> file) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (!TextUtils
					.isEmpty(DaoSharedPreferences.getInstance().getCurrentTokenInfo())) {
				jsonObject.put("key", DaoSharedPreferences.getInstance()
						.getCurrentTokenInfo());
			}
			if (!TextUtils.isEmpty(companyId)) {
				jsonObject.put("company_id", companyId);
			}
			if (!TextUtils.isEmpty(tilte)) {
				jsonObject.put("title", tilte);
			}
			if (!TextUtils.isEmpty(content)) {
				jsonObject.put("content", content);
			}
			if (!CollectionUtil.isEmpty(pic) && pic.size() > 0) {
				JSONArray pics = new JSONArray();
				for (int i = 0; i < pic.size(); i++) {
					pics.put(pic.get(i));
				}
				jsonObject.put("pic", pics);
			}
			if (!CollectionUtil.isEmpty(file) && file.size() > 0) {
				JSONArray fileArray = new JSONArray();
				for (int i = 0; i < file.size(); i++) {
					JSONObject fileJson = new JSONObject();
					fileJson.put("name", file.get(i).name);
					fileJson.put("url", file.get(i).url);
					fileArray.put(fileJson);
				}
				jsonObject.put("file", fileArray);
			}
			// This overload fixes status to the string "1" rather than taking it from the caller.
			jsonObject.put("status", "1");
			doOAPost("1110", jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String data, int code) {
		// The reply data is not parsed; the listener receives only the signal.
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
