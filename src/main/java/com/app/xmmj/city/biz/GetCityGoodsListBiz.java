/*
 * Requests the goods of one same-city store, along with its promotion, and merges them into a
 * GoodsList for the listener. The post carries store_id and the current token code. The reply must
 * be a JSON object; its goodslist array and activity object are parsed separately and set on a new
 * GoodsList before the success callback.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.GoodsClass;
import com.app.xmmj.city.bean.GoodsList;
import com.app.xmmj.shop.bean.BusinessActivitiesBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城商家商品列表
 */
public class GetCityGoodsListBiz extends HttpBiz {

    private OnGetGoodsListListener mListener;

    public GetCityGoodsListBiz(OnGetGoodsListListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {

        JSONObject param = new JSONObject();
        try {
            param.put("store_id", storeId);
            param.put("key", getCurrentTokenCode());
            doOInPost("Store/Store/goodsList", param);
        } catch (JSONException e) {
            // Errors while building the body are only logged; no request is made, and the listener
            // gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply is skipped here, and a reply that is not a JSON object is caught below;
        // in both cases no callback fires.
        if (!TextUtils.isEmpty(response)) {

            try {
                JSONObject jsonObject = new JSONObject(response);

                GoodsList goodsList = new GoodsList();
                // A missing goodslist key throws and discards the whole result, whereas a missing
                // activity on the next line is tolerated because optString does not throw.
                goodsList.goodslist = parseList(jsonObject.getString("goodslist"), new TypeToken<List<GoodsClass>>() {}.getType());
                goodsList.activity = parse(jsonObject.optString("activity"), BusinessActivitiesBean.class);
                if (null != mListener) {
                    mListener.onSuccess(goodsList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetGoodsListListener {
        void onSuccess(GoodsList goodsList);

        void onFail(String message, int code);
    }
}
