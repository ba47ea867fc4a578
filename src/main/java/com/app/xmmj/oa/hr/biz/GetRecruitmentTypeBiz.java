/*
 * Fetches the recruitment types a job posting can be published under, filtered by the integer type
 * passed to request(), and delivers them as a list of HRRecruitmentTypeBean. The token and type
 * are posted to recruitmentType. The callbacks hide the loading indicator before handing over the
 * parsed list or the error.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRRecruitmentTypeBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取招聘类型(网招职位发布类型)
public class GetRecruitmentTypeBiz extends HttpBiz {
	private OnListener mListener;
	public GetRecruitmentTypeBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(int type){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			// The int is stored as a JSON number, not a string, so the server receives type as
			// numeric.
			params.put("type", type);
			doOInPost("Api/Personnel/recruitmentType", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			Type type = new TypeToken<ArrayList<HRRecruitmentTypeBean>>(){}.getType();
			List<HRRecruitmentTypeBean> list = parseList(result, type);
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
		public void onSuccess(List<HRRecruitmentTypeBean> list);
		public void onFail(String error,int exception);
	}

}
