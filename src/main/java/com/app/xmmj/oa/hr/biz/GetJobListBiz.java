/*
 * Retrieves one page of a company's job postings together with a flag for whether the current user
 * belongs to that company. request() posts company id, page number and page size. onResponse
 * unwraps the response object, parses its list field into HRJobListBean items and passes the list
 * and the flag to the listener.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.HRJobListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取公司职位列表
public class GetJobListBiz extends HttpBiz {
	private OnListener mListener;
	public GetJobListBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(String companyId,int pageNum,int pageSize){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			params.put("company_id", companyId);
			params.put("pagenum", pageNum);
			params.put("pagesize", pageSize);
			doOInPost("Api/Personnel/getCompanyJob", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optInt yields 0 when is_companymember is missing or not numeric, so a response
				// without it reads as 0.
				int isCompanyMember = jsonObject.optInt("is_companymember");
				// optString returns the list field as JSON text, or an empty string if it is
				// absent, and that text is parsed a second time with the TypeToken.
				String json = jsonObject.optString("list");
				Type type = new TypeToken<ArrayList<HRJobListBean>>(){}.getType();
				List<HRJobListBean> list = parseList(json, type);
				mListener.onSuccess(list,isCompanyMember);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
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
		public void onSuccess(List<HRJobListBean> list,int isCompanyMember);
		public void onFail(String error,int exception);
	}

}
