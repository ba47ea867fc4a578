/*
 * Saves edits to a goods entry and returns the updated entry. request fills a JSON body with the
 * token code and every goods field, then posts it to the update-goods path. onResponse parses a
 * non-empty reply into a Goods for onUpdateSuccess, and failures reach onUpdateFail with the error
 * text and code.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopModifyGoodsBiz extends HttpBiz {
    public MyShopModifyGoodsBiz(OnUpdateListener listener) {
        super();
        this.mListener = listener;
    }

    private OnUpdateListener mListener;

    /**
     * Parameter names differ from the JSON keys: goodsStock goes out as "storage", goods_state as
     * "status" and discountNum as "discount_num". The two int arguments are converted to strings,
     * so every field is sent as text.
     */
    public void request(String goodsId, String gcId, String goods_name,
                        String goods_price, String goodsStock, int goods_state, String goods_content, int logo
            , String discount, String recommend, String discountNum, String card) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jo.put("goods_id", goodsId);
            jo.put("gc_id", gcId);
            jo.put("goods_name", goods_name);
            jo.put("goods_content", goods_content);
            jo.put("storage", goodsStock);
            jo.put("status", String.valueOf(goods_state));
            jo.put("goods_price", goods_price);
            jo.put("logo", String.valueOf(logo));
            jo.put("discount", discount);
            jo.put("recommend", recommend);
            jo.put("discount_num", discountNum);
            jo.put("card", card);
        } catch (JSONException e) {
        }
        // The post sits outside the try block, so it is still sent if a put throws, carrying only
        // the fields added before the exception.
        doOInPost("Store/MyStoreGoods/updateGoods", jo);

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null or zero-length reply produces no callback.
        if (!TextUtils.isEmpty(response)) {
            Goods goods = parse(response, Goods.class);
            if (mListener != null) {
                mListener.onUpdateSuccess(goods);
            }
        }

    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUpdateFail(response, errorCode);
        }
    }

    public interface OnUpdateListener {
        public void onUpdateSuccess(Goods goods);

        public void onUpdateFail(String errorMsg, int id);
    }
}
