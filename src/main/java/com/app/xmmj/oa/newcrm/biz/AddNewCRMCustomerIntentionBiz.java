/*
 * Adds a customer intention with the given name and tells a listener how it went. request puts the
 * stored token, the company id and intention_name into a JSON body and passes it to doOInPost. The
 * onResponse override forwards the raw reply string, and onFailure forwards the reply with its
 * error code.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewCRMCustomerIntentionBiz extends HttpBiz {

    public AddNewCRMCustomerIntentionBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Set once in the constructor; a null value turns both callbacks into no-ops.
     */
    private OnListener mListener;

    public void request(String intentionName) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("key",
                    DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramObject.put("company_id",
                    DaoSharedPreferences.getInstance().getCompanyId());
            paramObject.put("intention_name", intentionName);
            doOInPost("Api/Customer/addCustomerIntention", paramObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String datas, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(datas);
        }
    }

    @Override
    public void onFailure(String datas, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(datas, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String datas);

        void onFail(String datas, int responseCode);
    }


}
