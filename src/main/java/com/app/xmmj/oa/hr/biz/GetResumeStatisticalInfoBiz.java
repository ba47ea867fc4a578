/*
 * Requests the recruitment resume statistics for the current company and returns them as one
 * OAResumeStatisticalBean. request() takes a type and a year id from the caller. The company id is
 * read from DaoSharedPreferences rather than passed in, so the figures always belong to the stored
 * company.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.OAResumeStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取网招简历统计数据
 */
public class GetResumeStatisticalInfoBiz extends HttpBiz {
	private OnListener mListener;
	public GetResumeStatisticalInfoBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(int type,String yearId){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			params.put("company_id", dao.getCompanyId());
			params.put("type", type);
			// yearId is sent as a string while type is sent as a number.
			params.put("year_id", yearId);
			doOInPost("Api/Resume/getResumeStatisticInfo", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			OAResumeStatisticalBean bean = parse(result, OAResumeStatisticalBean.class);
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
	
	/**
	 * onFail's second argument carries the error code despite its name.
	 */
	public interface OnListener{
		public void onSuccess(OAResumeStatisticalBean bean);
		public void onFail(String error,int exception);
	}
}
