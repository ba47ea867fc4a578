/*
 * Fetches a page of "guess you like" recommendations near a coordinate and delivers them as a
 * NearbyIndex. request posts the location, order, page number, a fixed size of 50 and the token.
 * onResponse parses the whole reply into one object and forwards it, while onFailure passes on the
 * server's message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NearbyIndex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 猜你喜欢
 */
public class GetCityNearLikeBiz extends HttpBiz {

    private OnGetLikeListener mListener;

    public GetCityNearLikeBiz(OnGetLikeListener listener) {
        this.mListener = listener;
    }

    /**
     * 猜你喜欢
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
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            // A null order or pageNum makes org.json omit that key entirely; an empty string is
            // still sent.
            param.put("order", order);
            param.put("pagenum", pageNum);
            // This is a fixed number; the pageSize argument has no effect on how many results a
            // page holds.
            param.put("pagesize", 50);
            param.put("key", getCurrentTokenCode());
            doOInPost("City/Nearby/like", param);
        } catch (JSONException e) {
            // The failure is only logged; the request is then never sent, so the listener gets
            // nothing.
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // An empty body gives neither onSuccess nor onFail.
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

    public interface OnGetLikeListener {
        void onSuccess(NearbyIndex nearbyIndex);

        void onFail(String message, int code);
    }
}
