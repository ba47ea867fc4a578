/*
 * Posts a company-creation request to the createFreeCompany endpoint with only the store name,
 * group status and creation number, then tells an OnCreateListener whether it worked. All three
 * values are put without any emptiness check, and a successful response is reported without
 * reading its body.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFeeCompanyBiz extends HttpBiz {

    private OnCreateListener mOnLoginListener;

    public CreateFeeCompanyBiz(OnCreateListener listener) {
        mOnLoginListener = listener;
    }

    /**
     * Unlike CreateCompanyBiz.request, this sends no album, address or combo id, only the token
     * and these three values.
     */
    public void request(String createNo, String storeName, String groupStatus) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            //是否是众筹
            jsonData.put("group_status", groupStatus);

            //店铺名称
            jsonData.put("store_name", storeName);

            jsonData.put("create_no", createNo);

            doOInPost("Api/Combo/createFreeCompany", jsonData);
        } catch (JSONException e) {
        }
    }

    /**
     * The response contents are not inspected; reaching this hook is treated as success.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateFail(response, errorCode);
        }
    }

    public interface OnCreateListener {

        void onCreateOk();

        void onCreateFail(String errMsg, int dataCode);

    }
}
