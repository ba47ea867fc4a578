/*
 * Removes a shop favorite by posting the token code and an id to the favorites_store_del
 * operation. An OnCancleFavoriteListener is then told of success, or given the error text and
 * code.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteShopCancleBiz extends HttpBiz {

    private OnCancleFavoriteListener mListener;

    public FavoriteShopCancleBiz(OnCancleFavoriteListener listener) {
        mListener = listener;
    }

    public void request(String favoriteId) {
        try {
            JSONObject o = new JSONObject();
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // The parameter is named favoriteId, but it is sent under store_id, the same field the
            // add request fills with the shop id.
            o.put("store_id", favoriteId);
            doPost("index.php?act=member_favorites&op=favorites_store_del", o);
        } catch (JSONException e) {
            LogUtil.error(FavoriteShopCancleBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is discarded; the success callback takes no arguments.
            mListener.onCancleFavoriteShopSuccess();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCancleFavoriteShopFail(error, errorCode);
        }
    }

    public interface OnCancleFavoriteListener {
        void onCancleFavoriteShopSuccess();
        void onCancleFavoriteShopFail(String error, int errorNo);
    }

}
