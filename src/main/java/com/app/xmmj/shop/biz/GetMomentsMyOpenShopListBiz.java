/*
 * Fetches one page of the shop list from the Moments openList endpoint and delivers it as a list
 * of MyShopsBean to an OnListener. Each call posts the page number with the current token. The
 * class keeps no page counter of its own.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMomentsMyOpenShopListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMomentsMyOpenShopListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * pageNum goes out unchanged under "pagenum", so the caller decides which page to ask for
     * next.
     */
    public void request(int pageNum) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());
            jsonData.put("pagenum", pageNum);

            doOInPost("Communication/Moments/openList", jsonData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            // The TypeToken captures List<MyShopsBean> so parseList can build typed elements.
            List<MyShopsBean> myShopsBean = parseList(response, new TypeToken<List<MyShopsBean>>() {
            }.getType());
            mListener.onSuccess(myShopsBean);
        }

    }

    /**
     * Failures forward the raw response and error code; requestCode is dropped.
     */
    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(response, errorCode);
    }

    public interface OnListener {

        void onSuccess(List<MyShopsBean> myShopsBean);

        void onFail(String errMsg, int dataCode);

    }

}
