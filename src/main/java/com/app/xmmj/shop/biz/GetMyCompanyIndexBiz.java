/*
 * Loads one company store's index data by store id, parses it into a Shop and hands it to an
 * OnListener. It calls isShowLoading(true) before building the request and isShowLoading(false) at
 * the start of both callbacks.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCompanyIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyCompanyIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        // Turned on before the payload is built, and turned off again at the start of either
        // callback.
        isShowLoading(true);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());
            jsonData.put("store_id", id);

            doOInPost("Company/MyStore/index", jsonData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Turned off first, so this runs even when the response is empty and no success is
        // reported.
        isShowLoading(false);
        // An empty response skips parsing and leaves the listener uncalled.
        if (!TextUtils.isEmpty(response)) {
            Shop shopBean = parse(response, Shop.class);
            if (mListener != null) {
                mListener.onSuccess(shopBean);
            }

        }


    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        // Also turned off on failure, before the listener is told.
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(Shop shopBean);

        void onFail(String msg, int code);
    }

}
