/*
 * Sets a new password by posting a key and newpwd to the member_account modipwd operation. An
 * OnFindPwdListener is then told of success, or given the error text and code.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdBiz extends HttpBiz {

    private OnFindPwdListener mListener;

    public FindPwdBiz(OnFindPwdListener listener) {
        this.mListener = listener;
    }

    public void request(String key, String newPwd) {
        try {
            JSONObject o = new JSONObject();
            // Unlike most requests here, the key comes from the caller rather than from the stored
            // token.
            o.put("key", key);
            o.put("newpwd", newPwd);
            doPost("index.php?act=member_account&op=modipwd", o);
        } catch (JSONException e) {
            LogUtil.error(FindPwdBiz.class, e.getMessage());
        }
    }
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onFindPwdSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFindPwdFail(error, errorCode);
        }
    }

    public interface OnFindPwdListener {
        void onFindPwdSuccess();
        void onFindPwdFail(String error, int errorNo);
    }
}
