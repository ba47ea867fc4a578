/*
 * Fetches paged approval lists in two variants, "1134" for requestLanuch and "1136" for
 * requestNotify, each with a fixed limit of 50. Both replies arrive in the one onResponse, which
 * ignores requestCode and parses a List of OAApproveListBean. The listener therefore cannot tell
 * which call a result answers, so the caller has to track which request it issued.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveListBiz extends HttpBiz {
	
	private OnCallbackListener listener;
	
	public OAApproveListBiz(OnCallbackListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 已发起
	 */
	public void requestLanuch(String companyId, String pageCount) {
		// Only the stored company id is sent in the body.
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
				object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			// Each page holds at most 50 entries, and "page" is sent only when pageCount is
			// non-empty.
			object.put("limit", 50);//条数
			if(!TextUtils.isEmpty(pageCount)){
				object.put("page", pageCount);//页数
			}
			doOAPost("1134", object);
		} catch (JSONException e) {

		}
	}

	/**
	 * 待我审批
     */
	public void requestNotify(String companyId, String pageCount) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			// The key here comes from getCurrentTokenCode, not from the getCurrentTokenInfo that
			// requestLanuch uses.
			if (!TextUtils.isEmpty(preferences.getCurrentTokenCode())) {
				object.put("key", preferences.getCurrentTokenCode());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			object.put("limit", 50);//条数
			if(!TextUtils.isEmpty(pageCount)){
				object.put("page", pageCount);//页数
			}
			doOAPost("1136", object);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if(listener != null){
			// The anonymous TypeToken subclass keeps the generic List type so that Gson can build
			// the right element class.
			List<OAApproveListBean> list = parseList(response, new TypeToken<List<OAApproveListBean>>(){}.getType());
			listener.onSuccess(list);
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if(listener != null){
			listener.onFailure(msg, code);
		}
	}

	public interface OnCallbackListener{
		public void onSuccess(List<OAApproveListBean> list);
		public void onFailure(String msg, int code);
	}
}
