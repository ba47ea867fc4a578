/*
 * Fetches a page of nearby marketing centres around a coordinate and hands them to the listener as
 * a NearbyIndex. request posts the location, order, page number, a page size of 50 and the token.
 * onResponse parses the reply whole into one object, and onFailure forwards the message and code
 * unchanged.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NearbyIndex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近营销中心
 */
public class GetCityNearOrgnizeBiz extends HttpBiz {

    private OnGetOrgnizeListener mListener;

    public GetCityNearOrgnizeBiz(OnGetOrgnizeListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取附近营销中心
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
            // The values are put without checks; a null value removes its key from the body, while
            // an empty string is kept and sent.
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("order", order);
            param.put("pagenum", pageNum);
            // Always 50 here, so callers stepping through pages must count in fifties, whatever
            // pageSize they supplied.
            param.put("pagesize", 50);
            param.put("key", getCurrentTokenCode());
            doOInPost("City/Nearby/orgnization", param);
        } catch (JSONException e) {
            // Only logged, so no post happens and no callback follows.
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply is discarded silently, leaving the caller without any callback.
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

    public interface OnGetOrgnizeListener {
        void onSuccess(NearbyIndex nearbyIndex);

        void onFail(String message, int code);
    }
}
