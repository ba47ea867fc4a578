/*
 * Removes a member from the blacklist via "Communication/Friends/blacklistRemove", taking the
 * token from the inherited getCurrentTokenCode. The raw response text is handed on to the listener
 * as is.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveBlacklistBiz extends HttpBiz {
    private OnListener mListener;

    public RemoveBlacklistBiz(OnListener listener){
        mListener = listener;
    }

    public interface OnListener{
        void onSuccess(String response, int code);
        void onFail(String error, int code);
    }

    public void request(String member_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", getCurrentTokenCode());
            json.put("member_id", member_id);
        } catch (JSONException e) {
            LogUtil.error(RemoveBlacklistBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/blacklistRemove", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener!=null){
            mListener.onSuccess(response,requestCode);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onFail(error,code);
        }
    }
}
