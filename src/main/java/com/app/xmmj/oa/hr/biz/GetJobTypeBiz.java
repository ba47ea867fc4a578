/*
 * Fetches the list of job categories from positionType and delivers it to the listener as
 * HRJobTypeBean items. Only the stored token, if any, is posted. The HttpBiz callbacks hide the
 * loading indicator shown by request() and then pass on either the parsed list or the error.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRJobTypeBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取职位类别
public class GetJobTypeBiz extends HttpBiz {
	private OnListener mListener;
	public GetJobTypeBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			// An empty or missing token leaves params empty, and the post still goes out.
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			doOInPost("Api/Personnel/positionType", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			Type type = new TypeToken<ArrayList<HRJobTypeBean>>(){}.getType();
			List<HRJobTypeBean> list = parseList(result, type);
			mListener.onSuccess(list);
		}
	}
	
	@Override
	public void onFailure(String error, int errorCode, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			// The second argument of onFail, named exception in the interface, receives the
			// numeric error code.
			mListener.onFail(error, errorCode);
		}
	}
	
	public interface OnListener{
		public void onSuccess(List<HRJobTypeBean> list);
		public void onFail(String error,int exception);
	}

}
