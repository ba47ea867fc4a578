/*
 * Fetches the cities that jobs can be located in and hands them to the listener as a list of
 * HRJobCityBean. request() sends nothing beyond the optional stored token. The HttpBiz callbacks
 * close the loading indicator before delivering either the parsed list or the error message and
 * code.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRJobCityBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取职位所在城市
public class GetJobCityBiz extends HttpBiz {
	private OnListener mListener;
	public GetJobCityBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			doOInPost("Api/Personnel/workCity", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			// The anonymous TypeToken subclass keeps the generic ArrayList<HRJobCityBean> type at
			// runtime, so the element type survives erasure and can be passed to parseList.
			Type type = new TypeToken<ArrayList<HRJobCityBean>>(){}.getType();
			List<HRJobCityBean> list = parseList(result, type);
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
		public void onSuccess(List<HRJobCityBean> list);
		public void onFail(String error,int exception);
	}
}
