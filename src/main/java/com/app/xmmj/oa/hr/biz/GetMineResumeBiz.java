/*
 * Fetches the signed-in user's own resume and returns it to the listener as a ResumeDetailBean.
 * request() takes no argument, because the member id comes from the user info stored in
 * DaoSharedPreferences.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.ResumeDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMineResumeBiz extends HttpBiz {
	private OnListener mListener;
	public GetMineResumeBiz(OnListener listener) {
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
			// getUserInfo() is dereferenced without a check, so this requires that user info has
			// already been stored.
			params.put("member_id", dao.getUserInfo().member_id);
			doOInPost("Api/Resume/getResumeInfo", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			ResumeDetailBean bean = parse(result, ResumeDetailBean.class);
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
		public void onSuccess(ResumeDetailBean bean);
		public void onFail(String error,int exception);
	}
}
