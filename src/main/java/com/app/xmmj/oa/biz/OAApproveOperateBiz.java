/*
 * Sends one action on an approval record with code "1137". The action carries an operation code
 * plus an optional reason, a member to pass the record to, picture URLs and attachment metadata.
 * Success is reported through onOperateOk without reading the reply body. A failure is forwarded
 * with its message and code.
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

public class OAApproveOperateBiz extends HttpBiz {

	private OnApproveOperateListener mOperateListener;
	
	public OAApproveOperateBiz(OnApproveOperateListener mOperateListener) {
		this.mOperateListener = mOperateListener;
	}
	
	/**
	 * dataId, opt, reason and pass_member_id are each added only when non-empty. The lists are
	 * added only when they have elements. A JSONException while building the body means nothing is
	 * posted.
	 */
	public void request(String dataId, String opt, String reason, String pass_member_id, List<String> picList, List<OAAnnexBean> filesList) {
		JSONObject object = new JSONObject();
		try {
			DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
				object.put("key", preferences.getCurrentTokenInfo());// 登录成功之后才有的身份验证码
			}
			if (!TextUtils.isEmpty(preferences.getCompanyId())) {
				object.put("company_id", preferences.getCompanyId());//公司id
			}
			if(!TextUtils.isEmpty(dataId)){
				object.put("data_id", dataId);
			}
			if(!TextUtils.isEmpty(opt)){
				object.put("opt", opt);
			}
			if(!TextUtils.isEmpty(reason)){
				object.put("reason", reason);//原因描述
			}
			if(!TextUtils.isEmpty(pass_member_id)){
				object.put("pass_member_id", pass_member_id);//转给哪一个人ID
			}
			// The picture strings are copied into a JSONArray in list order under "pics".
			if(!CollectionUtil.isEmpty(picList) && picList.size() > 0){
				JSONArray array = new JSONArray();
				for(int i=0; i<picList.size(); i++){
					array.put(picList.get(i));
				}
				object.put("pics", array);
			}
			// Each annex becomes an object with name, url and size. org.json drops a key whose
			// value is null, so a missing field is simply absent from that object.
			if(!CollectionUtil.isEmpty(filesList) && filesList.size() > 0){
				JSONArray array = new JSONArray();
				for(int i=0; i<filesList.size(); i++){
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("name", filesList.get(i).name);
					jsonObject.put("url", filesList.get(i).url);
					jsonObject.put("size", filesList.get(i).size);
					array.put(jsonObject);
				}
				object.put("files", array);
			}
			doOAPost("1137", object);
		} catch (JSONException e) {

		}
	}
	
	@Override
	public void onResponse(String response, int requestCode) {
		if(mOperateListener != null){
			mOperateListener.onOperateOk();
		}
	}
	
	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if(mOperateListener != null){
			mOperateListener.onOperateFail(msg, code);
		}
	}

	public interface OnApproveOperateListener {
		void onOperateOk();
		void onOperateFail(String msg, int code);
	}
}
