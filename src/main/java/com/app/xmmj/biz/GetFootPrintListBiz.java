/*
 * Loads one page of the user's footprint list, parsed as Shop items, for the current token. The
 * page number is the only caller input. The token is read from DaoSharedPreferences on every call,
 * so a changed login is picked up on the next request.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFootPrintListBiz extends HttpBiz {
    private OnShopListListener mListener;

    public GetFootPrintListBiz(OnShopListListener listener) {
        mListener = listener;
    }


    public void request(int pagenum) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());
            params.put("pagenum", pagenum);
            // Sending inside the try means a params error skips the request with no callback.
            doOInPost("Member/Member/myfooter_android", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<Shop> list = parseList(result, new TypeToken<List<Shop>>() {
            }.getType());
            // The list is passed on as parseList returns it; an empty page is not treated as a
            // failure here.
            mListener.onShopListSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onShopListFail(error, errorCode);
        }
    }

    public interface OnShopListListener {
        void onShopListSuccess(List<Shop> list);

        void onShopListFail(String error, int statusCode);
    }
}
