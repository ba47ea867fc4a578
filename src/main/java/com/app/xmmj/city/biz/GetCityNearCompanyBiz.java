/*
 * Lists nearby physical businesses around a coordinate, one page at a time, and delivers them as a
 * NearbyIndex. request posts the location, sort order, page number, a fixed page size and the
 * token. onResponse parses the whole reply into a single object for the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NearbyIndex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近实体商业
 */
public class GetCityNearCompanyBiz extends HttpBiz {
    private OnGetCompanyListener mListener;

    public GetCityNearCompanyBiz(OnGetCompanyListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取附近实体商家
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
            // The arguments are not checked: org.json removes a key whose value is null, but an
            // empty string is sent as it is.
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("order", order);
            param.put("pagenum", pageNum);
            // Sent as the number 50, not as a string like the other fields; a caller that detects
            // the last page by counting results should compare against 50, not against the
            // pageSize it passed.
            param.put("pagesize", 50);
            param.put("key", getCurrentTokenCode());
            doOInPost("City/Nearby/company", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // Empty replies produce no callback of either kind.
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

    public interface OnGetCompanyListener {
        void onSuccess(NearbyIndex nearbyIndex);

        void onFail(String message, int code);
    }


}
