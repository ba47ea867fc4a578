/*
 * Fetches the industry categories from the server and delivers them as a list to the listener
 * given at construction. request() shows the loading indicator and posts the stored session token,
 * when there is one, to the industryType endpoint. The inherited HttpBiz callbacks then hide the
 * indicator and pass on either the parsed list or the error message and code.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.ResumeIndustaryBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取行业类别
public class GetIndustaryBiz extends HttpBiz {
	private OnListener mListener;
	public GetIndustaryBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			// The key field is sent only when a non-empty token is stored, so a logged-out request
			// goes out with an empty parameter object.
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			doOInPost("Api/Personnel/industryType", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			Type type = new TypeToken<ArrayList<ResumeIndustaryBean>>(){}.getType();
			List<ResumeIndustaryBean> list = parseList(result, type);
			mListener.onSuccess(list);
		}
	}
	
	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			mListener.onFail(error, errorCode);
		}
	}
	
	public interface OnListener{
		public void onSuccess(List<ResumeIndustaryBean> list);
		public void onFail(String error,int exception);
	}
}
