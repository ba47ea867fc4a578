/*
 * Loads one page of the work intentions attached to a resume, together with the resume's overall
 * job-seeking status. request() posts resume id, page and page size. onResponse unwraps the
 * response object, reads the status code and its display name, parses intention_list into
 * MineIntentionBean items, and passes all three to the listener.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.MineIntentionBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取期望工作列表
public class GetResumeIntentionList extends HttpBiz {
	private OnListener mListener;
	public GetResumeIntentionList(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(String resumeId,int page,int pageSize){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			params.put("resume_id", resumeId);
			params.put("page", page);
			params.put("pagesize", pageSize);
			doOInPost("Api/Resume/getIntentionList", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optInt gives 0 if job_status is missing, and optString on the next line gives an
				// empty string, so a bare response yields status 0 with no name.
				int jobStatus = jsonObject.optInt("job_status");
				String jobStatusName = jsonObject.optString("job_status_name");
				// intention_list is read out as JSON text and parsed again through the TypeToken
				// rather than read as a JSONArray.
				String json = jsonObject.optString("intention_list");
				Type type = new TypeToken<ArrayList<MineIntentionBean>>(){}.getType();
				List<MineIntentionBean> list = parseList(json, type);
				mListener.onSuccess(list,jobStatus,jobStatusName);
			} catch (JSONException e) {
				// A result that is not a JSON object only prints the stack trace, and the listener
				// hears nothing.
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
		public void onSuccess(List<MineIntentionBean> list,int jobStatus,String jobStatusName);
		public void onFail(String error,int exception);
	}
}
