/*
 * Deletes a comment on a CRM business record. request posts the stored token and the comment id
 * through doOInPost to Api/Customer/deleteBusinessComment. OnListener receives the unparsed reply
 * on success, or the message and error code on failure.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCrmReplyBiz extends HttpBiz {
    private OnListener mListener;

    public DeleteCrmReplyBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * commentId travels under the key id. When it is null, JSONObject.put drops the key instead of
     * sending JSON null.
     */
    public void request(String commentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", commentId);
            doOInPost("Api/Customer/deleteBusinessComment", jsonObject);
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
         * Receives onFailure's errorCode; requestCode stays inside this class.
         */
        void onFail(String response, int requestCode);
    }
}
