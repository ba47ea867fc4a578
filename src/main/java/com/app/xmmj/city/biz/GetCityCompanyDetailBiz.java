/*
 * Loads one store's details from either of two endpoints, the store page or the marketing-centre
 * page, and delivers a StoreDetail to the listener. Both request methods post the same store_id
 * and token. Both answers arrive at the single onResponse, which ignores requestCode, so the
 * listener cannot tell which endpoint replied.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.StoreDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情业务
 */
public class GetCityCompanyDetailBiz extends HttpBiz {

    private OnGetDetailListener mListener;

    public GetCityCompanyDetailBiz(OnGetDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取商家详情
     *
     * @param storeId 商家id
     */
    public void request(String storeId) {

        JSONObject param = new JSONObject();
        try {
            param.put("store_id", storeId);
            param.put("key", getCurrentTokenCode());
            // Errors while building the body are only logged, so no request goes out and no
            // callback arrives.
            doOInPost("Store/Store/index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取营销中心详情
     *
     * @param storeId 商家id
     */
    public void requestOrgnize(String storeId) {

        JSONObject param = new JSONObject();
        try {
            param.put("store_id", storeId);
            param.put("key", getCurrentTokenCode());
            // The body is built exactly as in request; only the path differs, and the reply is
            // parsed the same way.
            doOInPost("Orgnize/MyStore/index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply ends here with neither onSuccess nor onFail, so a caller waiting on one
        // of them waits indefinitely.
        if (!TextUtils.isEmpty(response)) {
            StoreDetail storeDetail = parse(response, StoreDetail.class);
            if (null != mListener) {
                mListener.onSuccess(storeDetail);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetDetailListener {
        void onSuccess(StoreDetail detail);

        void onFail(String message, int code);
    }
}
