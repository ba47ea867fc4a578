/*
 * Deletes one reply by id. request posts the stored token and the id to
 * Api/Supplier/deleteBusinessComment through doOInPost. The HttpBiz overrides forward the reply
 * string, or the failure text and code, to the listener.
 */
package com.app.xmmj.oa.purchase.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除回复
 */
public class DeletePurchaseReplyBiz extends HttpBiz {
    private OnListener mListener;

    public DeletePurchaseReplyBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {

        JSONObject paramsJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Only the token and this id are sent; no company id is included.
            paramsJsonObj.put("id", id);
            doOInPost("Api/Supplier/deleteBusinessComment", paramsJsonObj);
        } catch (JSONException e) {
            // A JSONException means nothing is posted and the listener is not told.
            return;
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null listener is tolerated and the result is dropped; requestCode is ignored.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String what, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(what, errorCode);
        }

    }

    public interface OnListener {

        /**
         * 请求成功
         */
        public void onSuccess(String resultInfo);

        /**
         * 请求失败
         */
        public void onFail(String what, int responseCode);
    }

}
