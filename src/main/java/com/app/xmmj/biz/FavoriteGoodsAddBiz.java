/*
 * Adds a goods item to the member's favorites. It posts the token code and a goods_id to the
 * favorites_add operation, then tells an OnFavoriteGoodsListener whether the call succeeded.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteGoodsAddBiz extends HttpBiz {

    private OnFavoriteGoodsListener mListener;

    public FavoriteGoodsAddBiz(OnFavoriteGoodsListener listener) {
        mListener = listener;
    }

    public void request(String goodsId) {
        try {
            JSONObject o = new JSONObject();
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            o.put("goods_id", goodsId);
            // doPost is inside the try, so a JSONException means only a log line and no request.
            doPost("index.php?act=member_favorites&op=favorites_add", o);
        } catch (JSONException e) {
            LogUtil.error(FavoriteGoodsAddBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The success callback takes no arguments, so the response body is dropped.
            mListener.onFavoriteGoodsSuccess();
        }

    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFavoriteGoodsFail(error, errorCode);
        }
    }

    public interface OnFavoriteGoodsListener {
        void onFavoriteGoodsSuccess();
        void onFavoriteGoodsFail(String error, int errorNo);
    }
}
