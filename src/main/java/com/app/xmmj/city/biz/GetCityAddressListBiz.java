/*
 * Fetches the signed-in member's saved address list and hands the parsed list to the listener
 * given at construction. request builds a JSON body holding only the token and posts it. The
 * inherited HttpBiz then calls back onResponse or onFailure, and each of these forwards to that
 * listener.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityAddressListBiz extends HttpBiz {

    /**
     * When null, replies and failures are both dropped without being parsed.
     */
    private OnGetAddressListener mListener;

    public GetCityAddressListBiz(OnGetAddressListener mListener) {
        this.mListener = mListener;
    }

    public void request() {

        JSONObject param = new JSONObject();
        try {
            // The token is read from the DaoSharedPreferences singleton; a JSONException skips the
            // post silently, so neither callback ever fires.
            param.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/MemberAddress/addressList", param);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (null != mListener) {
            // There is no empty-response check: the whole reply is handed to parseList as the list
            // itself, not as an object wrapping it.
            List<CityAddressListBean> cityAddressLists = parseList(response, new TypeToken<List<CityAddressListBean>>() {}.getType());
            mListener.onSuccess(cityAddressLists);
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (null != mListener) {
            mListener.onFail(message, code);
        }
    }

    public interface OnGetAddressListener {
        void onSuccess(List<CityAddressListBean> cityAddressLists);

        void onFail(String message, int code);
    }
}
