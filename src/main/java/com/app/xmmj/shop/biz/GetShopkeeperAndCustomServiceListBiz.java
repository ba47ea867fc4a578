/*
 * Fetches a store's enabled users of a given type and hands the parsed
 * ShopkeeperAndCustomServiceBean list to the listener. The request method posts the stored token,
 * the store id and the type to the enable-user endpoint. No paging fields are sent. The onResponse
 * and onFailure overrides forward the outcome only when a listener is set.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ShopkeeperAndCustomServiceBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopkeeperAndCustomServiceListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<ShopkeeperAndCustomServiceBean> shopList);

        void onFail(String error, int code);
    }

    public GetShopkeeperAndCustomServiceListBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取店主和客服列表
     */
    public void request(String storeId, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            jsonObject.put("key", dao.getCurrentTokenInfo());
            jsonObject.put("store_id", storeId);
            // The type is sent as given; with org.json a null type removes the key, so no type
            // field is sent.
            jsonObject.put("type", type);
            doOInPost("Store/MyStore/enableuser", jsonObject);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps the element type, so each entry of the JSON list is read as a
            // ShopkeeperAndCustomServiceBean.
            Type type = new TypeToken<List<ShopkeeperAndCustomServiceBean>>() {
            }.getType();
            List<ShopkeeperAndCustomServiceBean> shopList = parseList(result, type);
            mListener.onSuccess(shopList);
        }
    }


}
