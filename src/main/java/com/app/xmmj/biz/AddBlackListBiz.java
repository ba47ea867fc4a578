/*
 * Adds a member to the blacklist by posting the session key and an optional member_id. HttpBiz's
 * success and failure callbacks are relayed to the listener, and the success callback carries no
 * data.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBlackListBiz extends HttpBiz{
	
	private OnAddListener mListener;
	
	public AddBlackListBiz(OnAddListener listener) {
		mListener = listener;
	}

	public void request(String memberId) {
		
        JSONObject jsonObject = new JSONObject();
        try {

            // member_id is left out when memberId is null or empty, leaving only the key in the
            // body.
            if (!TextUtils.isEmpty(memberId)) {
                jsonObject.put("member_id", memberId);
			}

            jsonObject.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(AddBlackListBiz.class, e.getMessage());
        }

        doOInPost("Communication/Friends/blacklistAdd", jsonObject);
    }
	
	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			mListener.onAddSuccess();
		}
	}
	
	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onAddFail(msg, code);
		}
	}
	
	public interface OnAddListener{
		public void onAddSuccess();
		public void onAddFail(String msg, int code);
	}
}
