/*
 * Changes the payment password through the "Member/Account/updatePayPwd" path with doOInPost. It
 * reports a bare success, or the failure text and code, to a listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPayPwdBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPayPwdBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    /**
     * The old password comes first here, the opposite order to ModifyPayPwBiz.request.
     */
    public void request(String oldPaypwd, String newpaypwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key comes from the inherited getCurrentTokenInfo, not from DaoSharedPreferences
            // directly.
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("oldpaypwd", oldPaypwd);
            jsonObject.put("newpaypwd", newpaypwd);
            // The post is inside the try, so a JSONException means only a log line and no request.
            doOInPost("Member/Account/updatePayPwd", jsonObject);
        } catch (JSONException e) {
            LogUtil.error(ModifyPayPwdBiz.class, e.getMessage());
        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    /**
     * The result text and error code go to the listener unchanged, and the request code is
     * dropped.
     */
    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(result, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFail(String result, int what);
    }

}
