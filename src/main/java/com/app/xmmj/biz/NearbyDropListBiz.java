/*
 * Fetches a list of nearby items for an area through doGet. It parses the reply into one
 * NearbyDrop object for the listener, while failures pass the text and error code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.NearbyDrop;

public class NearbyDropListBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(NearbyDrop bean);

        void onFail(String result, int what);
    }

    /**
     * Both callbacks check this for null before use.
     */
    private OnListener mListener;

    public NearbyDropListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取附近综合信息列表
     */
    public void request(String areaId) {
        // The "{area id}" placeholder is filled from areaId by doGet; the parameter name
        // itself is area_id.
        doGet("index.php?act=nearby&op=getDropList&area_id={area id}", areaId);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse maps the whole result onto NearbyDrop, and it runs only when a listener
            // exists.
            NearbyDrop nearbyDrop = parse(result, NearbyDrop.class);
            mListener.onSuccess(nearbyDrop);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            // The request code is dropped; only the text and error code are forwarded.
            mListener.onFail(result, errorCode);
        }
    }


}
