/*
 * Adds, edits and deletes financial records and hands each outcome to a single Callback. Each
 * operation builds a JSON body starting from the stored token and company id and posts it to a
 * path under /Api/Financial/. Add and edit share the same record fields and array encoding, and
 * differ only in sending type versus id. All three share one onResponse that parses the reply into
 * a plain Object, so the callback cannot tell which operation finished. A caller that issues more
 * than one operation must track that itself.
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

public class OAFinancialBiz extends HttpBiz{

	/**
	 * Receives the results of every operation issued through this instance.
	 */
	private Callback mCallback;
	
	
	/**
	 * onSuccess receives the reply parsed as a plain Object, not a typed bean, and gets no
	 * indication of which operation produced it.
	 */
	public interface Callback {
		void onSuccess(Object data);
		
		void onFailure(String msg, int errCode);
	}


	/**
	 * type, record_time, amount, title, content and category_id are put without an emptiness
	 * check, unlike key and company_id. pics becomes an array of strings under the key "pics", not
	 * "pic" as in OAEventsReleaseBiz. For example, pics ["p1","p2"] yields "pics":["p1","p2"].
	 * Each attachment becomes an object holding name, url and size.
	 */
	public void addFinancialRecord(String type, String recordTime, String amount, String title, String content,
			List<String> pics, List<OAAnnexBean> file, String categoryId) {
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
			
			jsonObject.put("type", type);
			
			jsonObject.put("record_time", recordTime);
			
			jsonObject.put("amount", amount);
			
			jsonObject.put("title", title);
			
			jsonObject.put("content", content);
			
			jsonObject.put("category_id", categoryId);
			
			if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
				JSONArray picArray = new JSONArray();
				for (int i = 0; i < pics.size(); i++) {
					picArray.put(pics.get(i));
				}
				jsonObject.put("pics", picArray);
			}
			if (!CollectionUtil.isEmpty(file) && file.size() > 0) {
				JSONArray fileArray = new JSONArray();
				for (int i = 0; i < file.size(); i++) {
					JSONObject fileJson = new JSONObject();
					fileJson.put("name", file.get(i).name);
					fileJson.put("url", file.get(i).url);
					fileJson.put("size", file.get(i).size);
					fileArray.put(fileJson);
				}
				jsonObject.put("file", fileArray);
			}
			
			doOInPost("/Api/Financial/addFinancialRecord", jsonObject);
		} catch (JSONException e) {
		}
	}

	/**
	 * Builds the same body as addFinancialRecord, except that id replaces type, so a record's type
	 * is never sent on edit. Lists that are null or empty omit their key.
	 */
	public void editFinancialRecord(String id, String recordTime, String amount, String title, String content,
			List<String> pics, List<OAAnnexBean> file, String categoryId) {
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
			
			jsonObject.put("id", id);
			
			jsonObject.put("record_time", recordTime);
			
			jsonObject.put("amount", amount);
			
			jsonObject.put("title", title);
			
			jsonObject.put("content", content);
			
			jsonObject.put("category_id", categoryId);
			
			if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
				JSONArray picArray = new JSONArray();
				for (int i = 0; i < pics.size(); i++) {
					picArray.put(pics.get(i));
				}
				jsonObject.put("pics", picArray);
			}
			if (!CollectionUtil.isEmpty(file) && file.size() > 0) {
				JSONArray fileArray = new JSONArray();
				for (int i = 0; i < file.size(); i++) {
					JSONObject fileJson = new JSONObject();
					fileJson.put("name", file.get(i).name);
					fileJson.put("url", file.get(i).url);
					fileJson.put("size", file.get(i).size);
					fileArray.put(fileJson);
				}
				jsonObject.put("file", fileArray);
			}
			
			doOInPost("/Api/Financial/editFinancialRecord", jsonObject);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * The body carries only the token, the company id and the record id.
	 */
	public void deleteFinancialRecord(String id) {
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
			
			jsonObject.put("id", id);
			
			doOInPost("/Api/Financial/deleteFinancialRecord", jsonObject);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * The callback is fixed for the life of the instance, and all three operations report to it.
	 */
	public OAFinancialBiz(Callback callback) {
		this.mCallback = callback;
	}
	
	@Override
	public void onResponse(String data, int code) {
		if (mCallback != null) {
			// parse is asked for Object.class, so the callback gets whatever generic structure
			// parse builds for the reply, with no record fields mapped.
			Object object = parse(data, Object.class);
			mCallback.onSuccess(object);
		}
	}

	@Override
	public void onFailure(String msg, int errorCode, int code) {
		// Passes on the message and error code; the code argument is not forwarded.
		mCallback.onFailure(msg, errorCode);
	}

	
}
