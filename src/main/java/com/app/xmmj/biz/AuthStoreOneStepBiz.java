/*
 * First of two store-owner verification steps. The owner name, phone, ID number, owner type, and
 * Alipay and WeChat Pay account fields are posted with the token info. The listener gets
 * onCreateOk, or the failure message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @category  店主认证-提交店主信息
 */
public class AuthStoreOneStepBiz extends HttpBiz {


    public interface OnAuthListener {
        /**
         * 创建成功
         */
        void onCreateOk();

        /**
         * 创建失败
         */
        void onCreateFail(String msg, int code);

    }

    private OnAuthListener mOnAuthListener;

    public AuthStoreOneStepBiz(OnAuthListener listener) {
        this.mOnAuthListener = listener;
    }

    public void request(String owner_name,String telephone,String id_card,int owner_type,String alipay_account,String wxpay_account) {
        JSONObject json = new JSONObject();
        try {

            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("owner_name", owner_name);
            json.put("telephone",telephone);
            json.put("id_card",id_card);
            // owner_type is an int and is always put, while a null string argument makes its key
            // drop out of the body.
            json.put("owner_type", owner_type);
            json.put("alipay_account", alipay_account);
            json.put("wxpay_account", wxpay_account);

            // Reached only after every put has succeeded.
            doPost("index.php?act=store_auth&op=storeAuthStepOne", json);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String json, int requestCode) {
        if (mOnAuthListener != null) {
            // The reply content is not passed on.
            mOnAuthListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mOnAuthListener != null) {
            mOnAuthListener.onCreateFail(msg, code);
        }
    }


}
