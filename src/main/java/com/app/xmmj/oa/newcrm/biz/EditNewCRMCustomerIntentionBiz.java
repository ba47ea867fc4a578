/*
 * Changes the name of a customer intention. request builds a body with the stored token, the
 * company id, the record id and intention_name, and posts it through doOInPost. The two overrides
 * hand the raw reply, or the reply and error code, to the listener given at construction, if one
 * was given.
 */
package com.app.xmmj.oa.newcrm.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNewCRMCustomerIntentionBiz extends HttpBiz {

    public EditNewCRMCustomerIntentionBiz(OnListener listener) {
        this.mListener = listener;
    }

    private OnListener mListener;

    /**
     * The name comes before the id: sourceName is sent as intention_name, and id picks the
     * intention to edit.
     */
    public void request(String sourceName, String id) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("key",
                    DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            paramObject.put("company_id",
                    DaoSharedPreferences.getInstance().getCompanyId());
            paramObject.put("id",id);
            paramObject.put("intention_name", sourceName);
            doOInPost("Api/Customer/editCustomerIntention", paramObject);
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
