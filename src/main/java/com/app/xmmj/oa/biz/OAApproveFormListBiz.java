/*
 * Loads one page of approval forms with code "1132" and parses the reply into a single
 * OAApproveFormListBean for the listener. The token and company id come from stored preferences,
 * and the page comes from the caller.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveFormListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveFormListBiz extends HttpBiz {

	private OnCallbackListener listener;
	
	public OAApproveFormListBiz(OnCallbackListener listener) {
		this.listener = listener;
	}

	public void request(String companyId, String pageCount) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
				object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			// The page size is fixed at 50 items per request.
			object.put("limit", 50);//条数
			// When pageCount is empty, the body is sent with no "page" key.
			if(!TextUtils.isEmpty(pageCount)){
				object.put("page", pageCount);//页数
			}
			doOAPost("1132", object);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if(listener != null){
			// Parsing is left to the inherited parse, and its result is passed on unchanged.
			OAApproveFormListBean bean = parse(response, OAApproveFormListBean.class);
			listener.onSuccess(bean);
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if(listener != null){
			listener.onFailure(msg, code);
		}
	}

	public interface OnCallbackListener{
		public void onSuccess(OAApproveFormListBean bean);
		public void onFailure(String msg, int code);
	}
}
