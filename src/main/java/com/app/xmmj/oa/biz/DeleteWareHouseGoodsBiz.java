/*
 * Deletes one stock item. request posts the stored token and the item id through doOInPost to
 * Api/Material/deleteMaterial. OnListener receives either the unparsed reply or the failure
 * message and error code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteWareHouseGoodsBiz extends HttpBiz {
    private OnListener mListener;

    public DeleteWareHouseGoodsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * No company id is sent, only the token and the id. A null id removes the id key from the
     * body.
     */
    public void request(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            jsonObject.put("id", id);
            doOInPost("Api/Material/deleteMaterial", jsonObject);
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
         * Receives onFailure's errorCode as its int.
         */
        void onFail(String response, int requestCode);
    }
}
