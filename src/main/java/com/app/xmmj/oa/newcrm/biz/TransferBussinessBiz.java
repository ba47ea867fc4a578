/*
 * Moves a business record to another tracker through Api/Customer/transferBusiness and reports
 * only success or failure to the listener. The request body carries the stored token and company
 * id along with the business and tracker ids. The base class then calls onResponse or onFailure,
 * and each clears the loading indicator first.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转移业务
 *
 */

public class TransferBussinessBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int state);
    }

    public TransferBussinessBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String business_id, String tracker_id) {
        isShowLoading(true);
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences spf = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(spf.getCurrentTokenInfo())) {
                object.put("key", spf.getCurrentTokenInfo());
            }

            object.put("company_id", spf.getCompanyId());
            object.put("business_id", business_id);
            object.put("tracker_id", tracker_id);

            doOInPost("Api/Customer/transferBusiness", object);
        } catch (JSONException e) {
        }
    }

    /**
     * The response body is not read. Any reply the base class routes here counts as success, so
     * onSuccess carries no data.
     */
    @Override
    public void onResponse(String data, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            mListener.onSuccess();
        }
    }

    /**
     * The failure text and code reach the listener unchanged, so the caller can show the message
     * or branch on the code.
     */
    @Override
    public void onFailure(String data, int errorCode, int requestCode) {
        isShowLoading(false);
        if (null != mListener) {
            mListener.onFail(data, errorCode);
        }
    }

}
