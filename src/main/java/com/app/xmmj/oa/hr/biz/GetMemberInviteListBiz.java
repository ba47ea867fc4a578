/*
 * Requests a page of invitations tied to one member of a company and returns the server's single
 * OAHRResumeListBean, not a bare list, to the listener. The token, company id, member id, page
 * number and page size are posted to getMemberInviteList.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  员工邀约列表
 */
public class GetMemberInviteListBiz extends HttpBiz {
	private OnListener mListener;
	public GetMemberInviteListBiz(OnListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Here pageSize comes before pageNum, the reverse of GetJobListBiz.request, so callers must
	 * pass the two ints in this order.
	 */
	public void request(String companyId,String memberId,int pageSize,int pageNum){
		isShowLoading(true);
		JSONObject params = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			if(!TextUtils.isEmpty(dao.getCurrentTokenInfo())){
				params.put("key", dao.getCurrentTokenInfo());
			}
			params.put("company_id", companyId);
			params.put("member_id", memberId);
			params.put("pagenum", pageNum);
			params.put("pagesize", pageSize);
			doOInPost("Api/Resume/getMemberInviteList", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		// The indicator is hidden before the null-listener check, so it closes even when no one is
		// listening.
		isShowLoading(false);
		if(null != mListener){
			OAHRResumeListBean bean = parse(result, OAHRResumeListBean.class);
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
		public void onSuccess(OAHRResumeListBean bean);
		public void onFail(String error,int exception);
	}
}
