/*
 * Requests one page of the current user's job invitations and returns them as a list to the
 * listener. request() posts the token, page number and page size to getInvitedList. onResponse
 * parses the raw result as a JSON array of ResumeInviteListBean, and onFailure forwards the error;
 * each first hides the loading indicator shown by request().
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.ResumeInviteListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//获取职位邀约列表
public class GetInviteListBiz extends HttpBiz {
	private OnListener mListener;
	public GetInviteListBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(int page,int pageSize){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			params.put("page", page);
			// The page goes out under the key page and the size under pagesize, whereas the
			// company job list sends its page under pagenum.
			params.put("pagesize", pageSize);
			doOInPost("Api/Resume/getInvitedList", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		if(null != mListener){
			Type type = new TypeToken<ArrayList<ResumeInviteListBean>>(){}.getType();
			List<ResumeInviteListBean> list = parseList(result, type);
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
		public void onSuccess(List<ResumeInviteListBean> list);
		public void onFail(String error,int exception);
	}
}
