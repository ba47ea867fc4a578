/*
 * Adds a shop to the member's favorites. It posts the token code and the shop id, as store_id, to
 * the favorites_store_add operation, then notifies an OnFavoriteListener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteShopAddBiz extends HttpBiz {

    private OnFavoriteListener mListener;

    public FavoriteShopAddBiz(OnFavoriteListener listener) {
        mListener = listener;
    }

    public void request(String shopId) {
        try {
            JSONObject o = new JSONObject();
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            o.put("store_id", shopId);
            // A JSONException skips the post entirely; it is only logged.
            doPost("index.php?act=member_favorites&op=favorites_store_add", o);
        } catch (JSONException e) {
            LogUtil.error(FavoriteShopAddBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Only success is signalled; the result string is not passed on.
            mListener.onFavoriteShopSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFavoriteShopFail(error, errorCode);
        }
    }

    public interface OnFavoriteListener {
        void onFavoriteShopSuccess();
        void onFavoriteShopFail(String error, int errorNo);
    }
}
