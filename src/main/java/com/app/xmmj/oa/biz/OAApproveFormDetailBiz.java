/*
 * Requests one approval form's detail with code "1138" and hands the listener a bean built by the
 * inherited generic parse into OAApproveFormDetailBean. The token, company id and form id are each
 * sent only when non-empty.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproveFormDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAApproveFormDetailBiz extends HttpBiz {

	private OnCallBackListener listener;
	
	public OAApproveFormDetailBiz(OnCallBackListener listener) {
		this.listener = listener;
	}

	/**
	 * If building the JSON body throws, nothing is posted and the listener never hears back.
	 */
	public void request(String approveFormId) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
				object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			if (!TextUtils.isEmpty(approveFormId)) {
				object.put("id", approveFormId);//审批表id
			}
			doOAPost("1138", object);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if(listener != null){
			// Whatever parse returns goes straight to onSuccess with no check of its own.
			OAApproveFormDetailBean bean = parse(response, OAApproveFormDetailBean.class);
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
		public void onSuccess(OAApproveFormDetailBean bean);
		public void onFailure(String msg, int code);
	}
}
