/*
 * Fetches one goods item's detail by id and hands the parsed GoodsDetail to the listener. It posts
 * through doPost to the act=store, op=goods_detail path with the current token and goods_id.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.GoodsDetail;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品详情
 */

public class GetGoodsDetailBiz extends HttpBiz {
    private OnGetGoodsDetailListener mListener;

    public GetGoodsDetailBiz(OnGetGoodsDetailListener listener) {

        mListener = listener;
    }

    public void request(String goods_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());
            params.put("goods_id", goods_id);
            // A JSONException while building params skips the post and leaves the listener without
            // a callback.
            doPost("index.php?act=store&op=goods_detail", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole body is parsed as GoodsDetail, with no wrapper field picked out first.
            GoodsDetail detail = parse(result, GoodsDetail.class);
            mListener.onGetDetailSuccess(detail);

        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetDetailFail(error, errorCode);
        }
    }

    public interface OnGetGoodsDetailListener {
        void onGetDetailSuccess(GoodsDetail detailBean);

        void onGetDetailFail(String error, int statusCode);
    }
}
