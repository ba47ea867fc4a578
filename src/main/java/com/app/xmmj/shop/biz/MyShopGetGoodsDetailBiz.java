/*
 * Fetches the detail of one goods entry. request posts the token code and goods id to the
 * goods-detail path. onResponse parses a non-empty reply into a Goods and gives it to
 * onGetGoodsDetailSuccess, and onFailure passes the error text and code to onGetGoodsDetailFail.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopGetGoodsDetailBiz extends HttpBiz {
    private OnGetGoodsDetailListener mListener = null;

    public MyShopGetGoodsDetailBiz(OnGetGoodsDetailListener mListener) {
        this.mListener = mListener;
    }

    public void request(String goods_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jo.put("goods_id", goods_id);
            doOInPost("Store/MyStoreGoods/goodsDetail", jo);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // TextUtils.isEmpty is true for both null and zero-length strings, so such a reply is
        // dropped without any callback. Parsing happens before the listener check, so it runs even
        // when no listener is set.
        if (!TextUtils.isEmpty(response)) {
            Goods goods = parse(response, Goods.class);
            if (mListener != null) {
                mListener.onGetGoodsDetailSuccess(goods);
            }
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetGoodsDetailFail(response, errorCode);
        }
    }

    public interface OnGetGoodsDetailListener {
        public void onGetGoodsDetailSuccess(Goods goods);

        public void onGetGoodsDetailFail(String errorMsg, int id);
    }
}
