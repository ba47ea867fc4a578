/*
 * Loads the detail of a resume received in the company's inbox, addressed by company id and record
 * id, and passes the parsed ReciverResumeDetailBean to the listener. The loading indicator goes up
 * in request() and comes down in whichever HttpBiz callback follows.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.ReciverResumeDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

//获取收件箱简历详情
public class GetReciverResumeInfo extends HttpBiz {
	private OnListener mListener;
	public GetReciverResumeInfo(OnListener listener) {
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
			params.put("id", id);
			doOInPost("Api/Resume/getSendResumeInfo", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			// requestCode is not consulted, so one instance reports every response it gets as a
			// resume detail.
			ReciverResumeDetailBean bean  = parse(result, ReciverResumeDetailBean.class);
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
		public void onSuccess(ReciverResumeDetailBean bean);
		public void onFail(String error,int exception);
	}
}
