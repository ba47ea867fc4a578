/*
 * Adds a goods category to a store. request builds a body from the stored login token, the store
 * id and the category name and posts it to the store-goods endpoint. The HttpBiz callbacks then
 * pass the raw response, or the failure message and code, to the listener given at construction.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品-添加分类
 */
public class AddShopGoodsTypeBiz extends HttpBiz {

    public interface OnAddListener {


        void onAddFail(String msg, int code);

        void onAddSuccess(String msg);
    }

    /**
     * May be null; each callback checks it first, so a null listener simply drops the result.
     */
    private OnAddListener mListener;

    public AddShopGoodsTypeBiz(OnAddListener listener) {
        this.mListener = listener;
    }

    public void request(String storeId, String gcName) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            json.put("store_id", storeId);
            json.put("gc_name", gcName);
            // The post sits inside the try, so it is sent only after all three fields were put.
            doOInPost("Store/MyStoreGoods/addGoodsClass", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess(json);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, code);
        }
    }


}
