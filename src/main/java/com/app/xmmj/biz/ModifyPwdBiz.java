/*
 * Sets a new login password using only the token and the new value, posted through doOInPost. The
 * listener gets a bare success, or the failure text and code.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPwdBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    /**
     * No old password is sent here, unlike ModifyPwBiz.request, which needs both.
     */
    public void request(String newpwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", getCurrentTokenInfo());
            jsonObject.put("newpwd", newpwd);
            // The post is inside the try, so a JSONException means nothing is sent and no callback
            // fires.
            doOInPost("Member/Account/updatePwd", jsonObject);
        } catch (JSONException e) {
            LogUtil.error(ModifyPwdBiz.class, e.getMessage());
        }

    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Success carries no data from the reply.
            mListener.onModifySuccess();
        }
    }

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
