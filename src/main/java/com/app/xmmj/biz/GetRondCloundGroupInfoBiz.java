/*
 * Fetches the details of one group by its id and passes a parsed GroupInfo to the listener.
 * Failures arrive through onGetFail with the error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.GroupInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRondCloundGroupInfoBiz extends HttpBiz {
	private OnGetListener mListener;

	public GetRondCloundGroupInfoBiz(OnGetListener mListener) {
		this.mListener = mListener;
	}

	public void request(String rondcloudGroupId) {
		JSONObject p = new JSONObject();
		try {
			// The id passed in is sent as group_id, followed by the current token under key.
			p.put("group_id", rondcloudGroupId);
			p.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			doOInPost("Communication/Group/groupDetail", p);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			// The full response body is parsed as GroupInfo.
			GroupInfo groupInfo = parse(response, GroupInfo.class);
			mListener.onGetOk(groupInfo);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onGetFail(error, code);
		}
	}

	public interface OnGetListener {
		public void onGetOk(GroupInfo action);

		public void onGetFail(String error, int errorCode);
	}
}
