/*
 * Changes the member's payment password through doPost, sending the token with both the new and
 * old values. It reports a bare success, or the failure text and code, to a listener. The token is
 * read from the DaoSharedPreferences singleton rather than from the inherited helper.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPayPwBiz extends HttpBiz{

    public interface OnModifyListener {
        void onModifySuccess();
        void onModifyFail(String result, int what);
    }

    private OnModifyListener mListener;

    public ModifyPayPwBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    /**
     * The new password comes first and the old one second. This is the reverse of
     * ModifyPayPwdBiz.request, so moving a call between the two classes without reordering swaps
     * the values.
     */
    public void request(String newpaypwd, String oldpaypwd) {
        try {
            JSONObject jsonObject = new JSONObject();
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            jsonObject.put("key", key);
            //新密码
            jsonObject.put("newpaypwd", newpaypwd);
            //旧密码
            jsonObject.put("oldpaypwd", oldpaypwd);
            // The post is inside the try, so after a JSONException only a log line is written,
            // nothing is sent and no callback fires.
            doPost("index.php?act=member_account&op=modipaypwd", jsonObject);
        } catch (JSONException e) {
            LogUtil.error(ModifyPayPwBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result text is discarded; the listener learns only that the call succeeded.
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
