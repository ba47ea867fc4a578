/*
 * Fetches the seller order message total for one store. It posts the current token and store id,
 * parses a successful response into a SellerOrderUnreadBean and hands it to the listener; failures
 * are forwarded as error text and code.
 */
package com.app.xmmj.mine.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.bean.SellerOrderUnreadBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSellerOrderUnreadCountBiz extends HttpBiz {

    /**
     * The listener interface uses onFail rather than onFailure, unlike the Callback types in the
     * neighbouring request classes.
     */
    private OnListener mListener;

    public GetSellerOrderUnreadCountBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request(String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // storeId is sent as the given string; this class does no validation on it.
            json.put("store_id", storeId);
            doOInPost("Store/MyStoreOrder/getSellerOrderMessageTotal", json);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        // With a null listener the response is neither parsed nor delivered.
        if (mListener != null) {
            SellerOrderUnreadBean data = parse(result, SellerOrderUnreadBean.class);
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(SellerOrderUnreadBean data);

        void onFail(String error, int id);
    }
}
