/*
 * Submits a quick-login verification code with the stored device UUID, then returns the login key
 * from the reply. It pairs with QuickLoginVcodeBiz, which stores the UUID and sends it as huid
 * when the code is applied for; this class only reads it. Reply handling matches QuickLoginBiz:
 * the key on success, a failure callback otherwise.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录
 */
public class QuickLoginCheckBiz extends HttpBiz {

    private OnFindPwdListener mListener;

    public QuickLoginCheckBiz(OnFindPwdListener listener) {
        this.mListener = listener;
    }

    /**
     * 提交验证码校验
     * @param vc 验证码
     */
    public void request(String vc) {
        try {
            JSONObject object = new JSONObject();
            // No UUID is created here. If none has been stored yet, JSONObject.put with a null
            // value leaves huid out of the body.
            object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            object.put("vc",vc);
            doPost("index.php?act=login&op=vcCheck", object);
        } catch (JSONException e) {
            LogUtil.error(QuickLoginCheckBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject object=new JSONObject(response);
            if (mListener != null) {
                mListener.onQuickLoginSuccess(object.optString("key"));
            }
        } catch (JSONException e) {
            LogUtil.error(TelVcodeBiz.class, e.getMessage());
            onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onQuickLoginFail(e, errorCode);
        }

    }

    public interface OnFindPwdListener {
        void onQuickLoginSuccess(String key);

        void onQuickLoginFail(String msg, int errorCode);
    }
}
