/*
 * Sets the master control side by posting the control type and control id with the login token. A
 * loading indicator is shown from the start of request until a callback arrives. Success carries
 * no data to the listener; failure passes the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置主控端
 */
public class SetMasterIndexBiz extends HttpBiz {

    private OnListener mListener;

    public SetMasterIndexBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param controlType 控制类型
     * @param controlId   控制id
     */
    public void request(int controlType, String controlId) {
        // Raised before the body is built; onResponse and onFailure both lower it.
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                jsonObject.put("key", dao.getCurrentTokenInfo());
            }
            // 控制类型
            jsonObject.put("control_type", controlType);
            // 控制id
            jsonObject.put("control_id", controlId);
            doOInPost("Communication/Meminfo/setInControl", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The result JSON is discarded; only the fact of success reaches the listener.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(errMsg, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess();

        void onFail(String msg, int ret);

    }

}
