/*
 * Changes the login password by posting the token with both the old and new passwords through
 * doPost. The listener gets a bare success, or the failure text and code. The token is read from
 * the DaoSharedPreferences singleton.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwBiz extends HttpBiz{

    public interface OnModifyListener {
        void onModifySuccess();
        void onModifyFail(String result, int what);
    }

    private OnModifyListener mListener;

    public ModifyPwBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    /**
     * The old password comes first and the new one second. ModifyPwdBiz, by contrast, sends only
     * the new password.
     */
    public void request(String oldpwd, String newpwd) {
        try {
            JSONObject jsonObject = new JSONObject();
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            jsonObject.put("key", key);
            //新密码
            jsonObject.put("newpwd", newpwd);
            //旧密码
            jsonObject.put("oldpwd", oldpwd);
            // The post is inside the try, so after a JSONException only a log line is written and
            // no callback runs.
            doPost("index.php?act=member_account&op=modipwd", jsonObject);
        } catch (JSONException e) {
            LogUtil.error(ModifyPwBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply body is discarded.
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(result, errorCode);
        }
    }
}
