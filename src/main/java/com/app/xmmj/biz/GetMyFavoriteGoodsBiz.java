/*
 * Fetches the user's favorite goods. request posts only the stored token to the member_favorites
 * favorites_list action via doPost. onResponse parses the full body as a list of Favorite and
 * passes it to the listener. Unlike the favorite-shop request, no page number is sent.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Favorite;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyFavoriteGoodsBiz extends HttpBiz {
    /**
     * Set once at construction; a null listener makes both callbacks no-ops.
     */
    private OnGetFavoriteListener mListener;

    public interface OnGetFavoriteListener {
        void onGetFavoriteFail(String error, int code);

        void onGetFavoriteSuccess(List<Favorite> list);
    }

    public GetMyFavoriteGoodsBiz(OnGetFavoriteListener onGetFavoriteListener) {
        this.mListener = onGetFavoriteListener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            doPost("index.php?act=member_favorites&op=favorites_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The list is passed on exactly as parseList returns it, without any null or empty
            // check.
            List<Favorite> mList = parseList(content, new TypeToken<List<Favorite>>() {
            }.getType());
            this.mListener.onGetFavoriteSuccess(mList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onGetFavoriteFail(error, errorCode);
        }
    }
}
