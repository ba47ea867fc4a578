/*
 * Loads the detail of one job-invitation message by its id and passes the parsed bean to the
 * listener supplied at construction. The loading indicator is raised in request() and lowered in
 * whichever HttpBiz callback follows, success or failure.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.MineInviteDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

//获取职位邀约消息详情
public class GetInviteDetailBiz extends HttpBiz {
	private OnListener mListener;
	public GetInviteDetailBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	public void request(String id){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			// If id is null, JSONObject.put removes the key instead of storing a null, so the
			// server then receives no id field.
			params.put("id", id);
			doOInPost("Api/Resume/getInvitedInfo", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		// With no listener the response is dropped without being parsed.
		if(null != mListener){
			MineInviteDetailBean bean = parse(result, MineInviteDetailBean.class);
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
		public void onSuccess(MineInviteDetailBean bean);
		public void onFail(String error,int exception);
	}
}
