/*
 * Requests the details of one goods item by id and passes the parsed GoodsDetail to an OnListener.
 * The token comes from the inherited getCurrentTokenCode rather than from DaoSharedPreferences as
 * in the other requests.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.shop.bean.GoodsDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodsDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetGoodsDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * id is sent as given under "goods_id".
     */
    public void request(String id) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("key", getCurrentTokenCode());
            jsonData.put("goods_id", id);

            doOInPost("Store/Store/goodsDetail", jsonData);

        } catch (JSONException e) {
            // A JSON build error is printed, and the request is then not sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        // An empty or null response produces no callback, so the listener hears neither success
        // nor failure.
        if (!TextUtils.isEmpty(response)) {
            GoodsDetail detail = parse(response, GoodsDetail.class);
            if (mListener != null) {
                mListener.onSuccess(detail);
            }

        }


    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }


    public interface OnListener {
        void onSuccess(GoodsDetail detail);

        void onFail(String msg, int code);
    }
}
