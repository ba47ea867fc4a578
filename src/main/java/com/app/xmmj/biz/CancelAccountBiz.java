/*
 * Requests account cancellation. The stored token is posted through the three-argument doOInPost
 * inherited from HttpAesBiz, and the listener is told of success or given the failure message and
 * code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  申请注销账号
 */
public class CancelAccountBiz extends HttpAesBiz {

    public interface OnCancelAccountListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    private OnCancelAccountListener mListener;

    public CancelAccountBiz(OnCancelAccountListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        } catch (JSONException e) {
            // A failed put only prints the stack trace; the post below still runs.
            e.printStackTrace();
        }
        doOInPost("home/public/member_token_cancellation", json, true);
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null){
            if (mListener == null) return;
            // The reply content is not passed on.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

}
