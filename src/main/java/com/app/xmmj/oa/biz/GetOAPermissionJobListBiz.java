/*
 * Fetches the current company's job permissions and splits the reply into three lists.
 * requestjobpermission posts the stored token and company id, each only when it is non-empty.
 * onResponse reads the reply as a JSON object and parses its "not_kernel", "look_kernel" and
 * "kernel" fields one by one. It then passes the three lists to the listener in that order. No
 * loading indicator is toggled by this class.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAPermissionJobListBiz extends HttpBiz {

	/**
	 * Set only by the constructor and may be null; both callbacks check it before use.
	 */
	private OnCallbackListener listener;

	public interface OnCallbackListener{
		/**
		 * The parameter order matches the response fields not_kernel, look_kernel and kernel.
		 */
		void onJobDetailSucess(List<OAPermissionListBean> notKernelList,
							   List<OAPermissionListBean> look_kernel,
							   List<OAPermissionListBean> kernel);
		void onFailure(String msg, int ret_code);
	}

	public GetOAPermissionJobListBiz(OnCallbackListener listener){
		this.listener=listener;
	}

	/**
	 * 查询岗位权限
	 */
	public void requestjobpermission() {
		JSONObject json = new JSONObject();
		try {
			DaoSharedPreferences mSharedPreferences = DaoSharedPreferences.getInstance();
			if (!TextUtils.isEmpty(mSharedPreferences.getCurrentTokenInfo())){
				json.put("key",mSharedPreferences.getCurrentTokenInfo());
			}
			// Unlike the leaderboard requests, company_id is left out when no company id is
			// stored.
			if (!TextUtils.isEmpty(mSharedPreferences.getCompanyId())){
				json.put("company_id",mSharedPreferences.getCompanyId());
			}
			doOAPost("1158", json);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String s, int requestCode) {
		if (listener!=null){
			try {
				JSONObject data = new JSONObject(s);
				// optString yields an empty string when a field is missing, so each list is parsed
				// on its own from whatever text its field holds.
				List<OAPermissionListBean> not_kernel_list = parseList(data.optString("not_kernel"),new TypeToken<List<OAPermissionListBean>>(){}.getType());
				List<OAPermissionListBean> look_kernel_list = parseList(data.optString("look_kernel"),new TypeToken<List<OAPermissionListBean>>(){}.getType());
				List<OAPermissionListBean> kernel_list = parseList(data.optString("kernel"),new TypeToken<List<OAPermissionListBean>>(){}.getType());

				listener.onJobDetailSucess(not_kernel_list,look_kernel_list,kernel_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onFailure(String s, int errorCode, int requestCode) {
		if (listener!=null){
			listener.onFailure(s,errorCode);
		}
	}
}
