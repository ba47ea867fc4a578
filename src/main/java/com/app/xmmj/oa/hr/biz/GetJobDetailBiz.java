/*
 * Loads one company job posting, identified by company id and job id, and returns it to the
 * listener as a single HRJobListBean. This is the same bean type the job list uses for its
 * entries. The loading indicator shown in request() is hidden in both callbacks before the
 * listener is called.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRJobListBean;

import org.json.JSONException;
import org.json.JSONObject;

//获取职位详情
public class GetJobDetailBiz extends HttpBiz {
	private OnListener mListener;
	public GetJobDetailBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(String companyId,String id){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			params.put("company_id", companyId);
			// Both ids are sent as strings, and a null one drops its key from the parameters
			// rather than sending a null value.
			params.put("id", id);
			doOInPost("Api/Personnel/getCompanyJobInfo", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			HRJobListBean bean = parse(result, HRJobListBean.class);
			mListener.onSuccess(bean);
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
		public void onSuccess(HRJobListBean bean);
		public void onFail(String error,int exception);
	}

}
