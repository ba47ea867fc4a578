/*
 * Fetches a store's detail through the Store/MyStore/storeDetail endpoint. It sends the same
 * store_id and key body and returns the same StoreDetail type as GetCityShopDetailBiz. A non-empty
 * reply is parsed and handed to onSuccess. Failures pass their message and code to onFail.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.StoreDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyDetailBiz extends HttpBiz {

    private OnGetDetailListener mListener;

    public GetCompanyDetailBiz(OnGetDetailListener listener){
        mListener = listener;
    }

    public void request(String store_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("store_id", store_id);
            object.put("key", getCurrentTokenCode());
            doOInPost("Store/MyStore/storeDetail", object);
        } catch (JSONException e) {
            // A JSONException skips the post, and the listener never hears about this request.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply is dropped without calling either onSuccess or onFail.
        if (!TextUtils.isEmpty(response)) {
            StoreDetail bean  = parse(response, StoreDetail.class);
            if (mListener != null)
                mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

    public interface OnGetDetailListener {
        void onSuccess(StoreDetail storeDetail);
        void onFail(String msg, int code);
    }
}
