/*
 * Posts the same "1138" request as the other form-detail class, but parses the reply into
 * OAApproveFormDetailsBean. The stored token and company id are sent along with the form id, each
 * only when non-empty. The reply or failure goes to the listener when one is set.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveFormDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveFormDetailsBiz extends HttpBiz{

	private OnCallBackListener listener;
	
	public OAApproveFormDetailsBiz(OnCallBackListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * @param formId 审批表ID
	 */
	public void request(String formId) {
		// A JSONException while filling the body skips doOAPost, so no callback follows.
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
				object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			if (!TextUtils.isEmpty(formId)) {
				object.put("id", formId);//表单Id
			}
			doOAPost("1138", object);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if(listener != null){
			// Whatever parse returns goes straight to onSuccess with no check of its own.
			OAApproveFormDetailsBean bean = parse(response, OAApproveFormDetailsBean.class);
			listener.onSuccess(bean);
		}
	}

	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if(listener != null){
			listener.onFailure(msg, code);
		}
	}

	public interface OnCallBackListener{
		public void onSuccess(OAApproveFormDetailsBean bean);
		public void onFailure(String msg, int code);
	}

}
