/*
 * Fetches a page of nearby same-city stores and delivers it as a NearbyIndex. request posts the
 * coordinates, sort order, page number, a constant page size and the token. onResponse parses the
 * reply into one object for the listener, and onFailure relays the server's message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NearbyIndex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城-门店列表
 */
public class GetCityNearStoreBiz extends HttpBiz {

    private OnGetStoreListener mListener;

    public GetCityNearStoreBiz(OnGetStoreListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取同城-门店列表
     *
     * @param latitude  坐标
     * @param longitude 坐标
     * @param order     排序
     * @param pageNum   页数
     * @param pageSize  未使用，每页固定50条
     */
    public void request(String latitude, String longitude, String order, String pageNum, String pageSize) {

        JSONObject param = new JSONObject();
        try {
            // No argument is validated; org.json drops a key given a null value, but keeps and
            // sends an empty string.
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("order", order);
            param.put("pagenum", pageNum);
            // The page size is hard-wired to 50, so the pageSize argument never influences how
            // many stores come back.
            param.put("pagesize", 50);
            param.put("key", getCurrentTokenCode());
            doOInPost("City/Nearby/store", param);
        } catch (JSONException e) {
            // After this logged error, nothing is posted and the listener is never called.
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply returns without calling either listener method.
        if (!TextUtils.isEmpty(response)) {
            NearbyIndex nearbyIndex = parse(response, NearbyIndex.class);
            if (null != mListener) {
                mListener.onSuccess(nearbyIndex);
            }
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetStoreListener {
        void onSuccess(NearbyIndex nearbyIndex);

        void onFail(String message, int code);
    }
}
