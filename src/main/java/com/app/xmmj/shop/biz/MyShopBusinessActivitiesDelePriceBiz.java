/*
 * Removes one item from a store activity by its item id. request posts the token and item id to
 * the delete-item path. onResponse reports success without reading the reply, and onFailure
 * forwards the error text and code to onListFail.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopBusinessActivitiesDelePriceBiz extends HttpBiz {
    public MyShopBusinessActivitiesDelePriceBiz(OnDeleListListener listener) {
        super();
        this.mListener = listener;
    }

    private OnDeleListListener mListener;

    public void request(String item_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jo.put("item_id", item_id);
            doOInPost("Store/MyStore/delItem", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null response yields neither onSuccess nor onListFail, so the caller gets no signal in
        // that case.
        if (mListener != null && response != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(response, errorCode);
        }
    }

    public interface OnDeleListListener {
        public void onSuccess();

        public void onListFail(String errorMsg, int errCode);

    }
}
