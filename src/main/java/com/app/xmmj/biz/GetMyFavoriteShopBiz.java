/*
 * Fetches one page of the user's favorite stores. request posts the token and pagenum to the
 * favorites_store_list action via doPost. onResponse parses the entire body as a list of Shop for
 * the listener, and HTTP failures are forwarded unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyFavoriteShopBiz extends HttpBiz {
    private OnGetFavoriteListener mListener;

    public interface OnGetFavoriteListener {
        void onGetFavoriteFail(String error, int code);

        void onGetFavoriteSuccess(List<Shop> list);
    }

    public GetMyFavoriteShopBiz(OnGetFavoriteListener onGetFavoriteListener) {
        this.mListener = onGetFavoriteListener;
    }

    /**
     * pagenum is sent as given with no range check; the caller keeps track of which page to
     * request next.
     */
    public void request(int pagenum) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("pagenum", pagenum);
            doPost("index.php?act=member_favorites&op=favorites_store_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The whole body goes straight to parseList, with no key to unpack first, unlike the
            // moments request.
            List<Shop> mList = parseList(content, new TypeToken<List<Shop>>() {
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
