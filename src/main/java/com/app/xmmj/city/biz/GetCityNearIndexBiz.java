/*
 * Loads the nearby-store listing, filtered by category and area and sorted by the given order, and
 * delivers it as a NearbyIndex. request posts the coordinates, order, area_id, class_id, page
 * number, a page size of 50 and the token. onResponse parses the full reply into one object for
 * the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.NearbyIndex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近商家列表业务
 */
public class GetCityNearIndexBiz extends HttpBiz {

    private OnListener mListener;

    public GetCityNearIndexBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取附近商家列表
     *
     * @param latitude  坐标
     * @param longitude 坐标
     * @param classId   分类id
     * @param order     排序
     * @param areaId    城市ID
     * @param pageNum   页数
     * @param pageSize  未使用，每页固定50条
     */
    public void request(String latitude, String longitude, String classId, String order, String areaId, String pageNum, String pageSize) {

        JSONObject param = new JSONObject();
        try {
            // Each argument goes into the body exactly as received, with no validation; org.json
            // drops any key whose value is null, so a null classId or areaId simply leaves that
            // filter out.
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("order", order);
            param.put("area_id", areaId);
            param.put("class_id", classId);
            param.put("pagenum", pageNum);
            // The pageSize parameter never reaches the body, so every page is requested with 50
            // entries whatever the caller passes.
            param.put("pagesize", 50);
            param.put("key", getCurrentTokenCode());
            doOInPost("City/Nearby/index", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply stops here, and the listener is not told about it.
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

    public interface OnListener {
        void onSuccess(NearbyIndex nearbyIndex);

        void onFail(String message, int code);
    }
}
