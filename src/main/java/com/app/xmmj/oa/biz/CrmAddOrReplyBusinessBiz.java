/*
 * Sends a comment on a CRM business record. request puts the stored token, the business id, the
 * text and an extra id into JSON and posts it through doOInPost to
 * Api/Customer/addBusinessComment. The raw reply string is handed to OnListener.onSuccess
 * unparsed, and failures pass on the message and error code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CrmAddOrReplyBusinessBiz extends HttpBiz {
    private OnListener mListener;

    public CrmAddOrReplyBusinessBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Values go in without emptiness checks, and a null argument makes JSONObject.put drop that
     * key rather than send null. appId is sent under the key id.
     */
    public void request(String businessId, String content, String appId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("business_id", businessId);
            jsonObject.put("content", content);
            jsonObject.put("id", appId);
            doOInPost("Api/Customer/addBusinessComment", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String response);

        /**
         * The int received here is onFailure's errorCode; the request code is not forwarded.
         */
        void onFail(String response, int requestCode);
    }
}
