/*
 * Removes a goods favorite by posting the token code and an id to the favorites_del operation. An
 * OnCancleFavoriteGoodsListener is then told of success, or given the error text and code.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteGoodsCancleBiz extends HttpBiz {

    private OnCancleFavoriteGoodsListener mListener;

    public FavoriteGoodsCancleBiz(OnCancleFavoriteGoodsListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        try {
            JSONObject o = new JSONObject();
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // The value is sent under the field id, not the goods_id field that the add request
            // uses.
            o.put("id", id);
            doPost("index.php?act=member_favorites&op=favorites_del", o);
        } catch (JSONException e) {
            LogUtil.error(FavoriteGoodsCancleBiz.class, e.getMessage());
        }
    }
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is discarded; the callback carries no data.
            mListener.onCancleFavoriteGoodsSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCancleFavoriteGoodsFail(error, errorCode);
        }
    }

    public interface OnCancleFavoriteGoodsListener {
        void onCancleFavoriteGoodsSuccess();
        void onCancleFavoriteGoodsFail(String error, int errorNo);
    }
}
