/*
 * Deletes a business card by id. deleCard posts the session token and card_id to the delete
 * endpoint, and the inherited response callbacks pass the outcome to the UpdateCardListener
 * supplied at construction.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingEditBusinessCardDetailBiz extends HttpBiz {
    public interface UpdateCardListener {
        void onSuccess();

        void onFail(String msg, int statusCode);
    }

    private UpdateCardListener mListener;

    public SettingEditBusinessCardDetailBiz(UpdateCardListener listener) {
        mListener = listener;
    }

    public void deleCard(int cardId) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            js.put("card_id", cardId);
            doOInPost("Member/Member/delMemcard", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Only a non-empty response body reaches onSuccess; a null or empty one produces no
        // callback.
        if (!TextUtils.isEmpty(result)) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // Forwards the failure message and error code unchanged and drops the request code.
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
