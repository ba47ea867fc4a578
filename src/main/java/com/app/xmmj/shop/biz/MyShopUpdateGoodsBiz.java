/*
 * Sends updates for one store goods entry to Store/MyStoreGoods/updateGoods and reports the
 * outcome to the OnUpdateListener given at construction. Each request method builds a JSONObject
 * that starts with the key from DaoSharedPreferences.getCurrentTokenCode and a goods_id, adds only
 * the fields its own change needs, and posts it through the inherited doOInPost. All methods share
 * the one listener. The success callback gets only the raw response text, so nothing in it shows
 * which method sent the request.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopUpdateGoodsBiz extends HttpBiz {

    /**
     * May be null; both callbacks check it and then drop the result.
     */
    private OnUpdateListener mListener;

    public MyShopUpdateGoodsBiz(OnUpdateListener listener) {
        mListener = listener;
    }

    /**
     * The storeId argument goes out as goods_id. status is sent as its decimal string, so 1
     * becomes "1", while recommand and discount are sent exactly as given.
     */
    public void requestShelve(String storeId, int status, String recommand, String discount) {
        JSONObject params = new JSONObject();
        // If any put throws JSONException, the empty catch swallows it, so no request is posted
        // and the listener hears nothing; every request method in this class works this way.
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("goods_id", storeId);
            params.put("status", "" + status);
            params.put("recommand", recommand);
            params.put("discount", discount);
            doOInPost("Store/MyStoreGoods/updateGoods", params);
        } catch (JSONException e) {
        }
    }

    /**
     * recommand is parsed to an int and sent under the key recommend, not recommand. A non-numeric
     * string such as "" throws NumberFormatException, which the JSONException catch does not
     * handle.
     */
    public void requestRecommand(String storeId, String recommand) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("goods_id", storeId);
            params.put("recommend", Integer.parseInt(recommand));

            doOInPost("Store/MyStoreGoods/updateGoods", params);
        } catch (JSONException e) {
        }
    }

    /**
     * isDisCount is sent under discount and the amount under discount_num.
     */
    public void requestDiscount(String storeId, String isDisCount, String discount) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("goods_id", storeId);
            params.put("discount", isDisCount);
            params.put("discount_num", discount);

            doOInPost("Store/MyStoreGoods/updateGoods", params);
        } catch (JSONException e) {
        }
    }

    /**
     * isMemberGoods is sent under the key card, unchanged.
     */
    public void requestMemberGoods(String storeId, String isMemberGoods) {
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("goods_id", storeId);
            params.put("card", isMemberGoods);

            doOInPost("Store/MyStoreGoods/updateGoods", params);
        } catch (JSONException e) {
        }
    }

    // isMemberGoods is accepted but not sent
    public void requestEdit(int storeGoodsId, int goodsId, String logo, String goodsName,
                               String goodsPrice, String storage, int isSaleGoods,
                               String goodsContent,String isMemberGoods,String recommand,String discount) {
        // storeGoodsId goes out as goods_id and goodsId as gc_id. isSaleGoods is sent as a JSON
        // number under status, while requestShelve sends status as a string.
        JSONObject params = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenCode();
            params.put("key", key);
            params.put("goods_id", storeGoodsId);
            params.put("gc_id",goodsId);
            params.put("goods_name",goodsName);
            params.put("logo",logo);
            params.put("goods_price", goodsPrice);
            params.put("storage", storage);
            params.put("status", isSaleGoods);
            params.put("goods_content", goodsContent);
            params.put("recommand", recommand);
            params.put("discount", discount);
            doOInPost("Store/MyStoreGoods/updateGoods", params);
        } catch (JSONException e) {
        }
    }


    /**
     * The response string is passed on unparsed as the tag argument, whichever request method sent
     * it.
     */
    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            mListener.onUpdateSuccess(response);
        }
    }

    /**
     * requestCode is dropped; only msg and code reach the listener.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onUpdateFail(msg, code);
        }
    }

    /**
     * Callbacks for the caller: onUpdateSuccess receives the raw response text, and onUpdateFail
     * receives the failure message and code.
     */
    public interface OnUpdateListener {

        void onUpdateSuccess(String tag);

        void onUpdateFail(String msg, int code);
    }
}
