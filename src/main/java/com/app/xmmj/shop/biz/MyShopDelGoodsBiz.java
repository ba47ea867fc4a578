/*
 * Removes a goods entry from the store. request posts a token and the goods id to the remove-goods
 * path, and the reply or the failure is handed to the listener as raw strings.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopDelGoodsBiz extends HttpBiz {
    private OnDelListener mListener = null;

    public MyShopDelGoodsBiz(OnDelListener listener) {
        this.mListener = listener;
    }

    public void request(String goods_id) {
        JSONObject jo = new JSONObject();
        try {
            // The key here comes from getCurrentTokenCode, whereas the member and activity
            // requests in this package use getCurrentTokenInfo.
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());

            jo.put("goods_id", goods_id);
            doOInPost("Store/MyStoreGoods/removeGoods", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // onDelSuccess receives the raw response body, not the goods id that was sent.
            mListener.onDelSuccess(response);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onDelFail(response, errorCode);
        }
    }

    /**
     * onDelFail's second argument is the error code.
     */
    public interface OnDelListener {
        public void onDelSuccess(String goodsId);

        public void onDelFail(String errorMsg, int id);
    }
}
