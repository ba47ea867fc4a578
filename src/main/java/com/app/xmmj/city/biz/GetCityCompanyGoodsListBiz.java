/*
 * Fetches a store's goods list together with its current promotion and combines both into one
 * GoodsList for the listener. request posts store_id and the token code. onResponse reads the
 * reply as a JSON object, parses its goodslist array and its activity object separately, and sets
 * both on a fresh GoodsList.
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
 * 商家商品列表
 */
public class GetCityCompanyGoodsListBiz extends HttpBiz {

    private OnGetGoodsListListener mListener;

    public GetCityCompanyGoodsListBiz(OnGetGoodsListListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId) {

        JSONObject param = new JSONObject();
        try {
            param.put("store_id", storeId);
            param.put("key", getCurrentTokenCode());
            doOInPost("Company/Store/goodsList", param);
        } catch (JSONException e) {
            // Only logged; no post is made and the listener hears nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (!TextUtils.isEmpty(response)) {
            try {

                JSONObject jsonObject = new JSONObject(response);

                GoodsList goodsList = new GoodsList();
                // getString throws when goodslist is absent, which jumps to the catch and skips
                // the success callback entirely.
                goodsList.goodslist = parseList(jsonObject.getString("goodslist"), new TypeToken<List<GoodsClass>>() {}.getType());
                // optString does not throw on a missing key, so a reply without activity still
                // reaches the listener; what activity then holds depends on parse.
                goodsList.activity = parse(jsonObject.optString("activity"), BusinessActivitiesBean.class);
                // The listener is checked only after parsing, so the parsing work runs even when
                // nobody is listening.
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
