/*
 * Second store-owner verification step. It posts business licence, organization code and tax
 * registration details, together with their picture references, keyed by the token info. It
 * reports only success, or the failure message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @category  店主认证-提交公司信息
 */
public class AuthStoreSecondStepBiz extends HttpBiz {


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

    public AuthStoreSecondStepBiz(OnAuthListener listener) {
        this.mOnAuthListener = listener;
    }

    /**
     * The eleven string parameters map one to one onto body keys of the same names. Because they
     * all share one type, swapped arguments still compile but fill the wrong fields.
     */
    public void request(String business_licence_number,String business_licence_pic,String business_licence_address,String business_licence_validity,String business_sphere,String organization_code,String organization_code_pic,String tax_reg_cert,String taxpayer_id,String general_taxpayer_pic,String tax_reg_cert_pic) {
        JSONObject json = new JSONObject();
        try {

            // Token info, as in the first step, not the token code.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("business_licence_number", business_licence_number);
            json.put("business_licence_pic",business_licence_pic);
            json.put("business_licence_address",business_licence_address);
            json.put("business_licence_validity", business_licence_validity);
            json.put("business_sphere", business_sphere);
            json.put("organization_code", organization_code);
            json.put("organization_code_pic", organization_code_pic);
            json.put("tax_reg_cert", tax_reg_cert);
            json.put("taxpayer_id", taxpayer_id);
            json.put("general_taxpayer_pic", general_taxpayer_pic);
            json.put("tax_reg_cert_pic", tax_reg_cert_pic);
            // Reached only after all twelve puts; a null argument removes its key rather than
            // failing.
            doPost("index.php?act=store_auth&op=storeAuthStepTwo", json);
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
