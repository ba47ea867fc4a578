/*
 * Asks the transferCustomer endpoint to move the record given by id, along with the given business
 * ids, to trackerId, and tells a listener whether it worked. request turns on loading, leaves out
 * the key field when the stored token is null or empty, and posts the body through doOInPost. Both
 * callbacks clear loading before they check the listener.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择转移业务
 */
public class ChooseTransferBussinessBiz extends HttpBiz {

    public ChooseTransferBussinessBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    public void request(String businessIds, String trackerId, String id
    ) {
        isShowLoading(true);
        JSONObject paramObject = new JSONObject();
        try {
            DaoSharedPreferences shared = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(shared.getCurrentTokenInfo())) {
                paramObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            }
            paramObject.put("company_id", shared.getCompanyId());
            paramObject.put("id", id);
            // businessIds is sent as a single string, exactly as the caller passes it.
            paramObject.put("business_ids", businessIds);
            paramObject.put("tracker_id", trackerId);
            doOInPost("Api/Customer/transferCustomer", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The reply body is dropped here, so the listener learns only that the call succeeded.
            // Failures still carry the raw reply and error code.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String datas, int responseCode);
    }

}
