/*
 * Claims a treasure box by id for the current user and returns the resulting
 * DiscoverThreasureRecordBean through Callback. request builds the parameters and posts to the
 * treasureAccept endpoint. The onResponse and onFailure overrides forward to Callback when one was
 * supplied.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.DiscoverThreasureRecordBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：点击宝箱后领取宝箱
 */

public class GetDiscoverTreasureBiz extends HttpBiz {

    private Callback mCallback;

    public GetDiscoverTreasureBiz(Callback callback) {
        this.mCallback = callback;
    }

    public void request(String id) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The key is only added when a token exists, so a claim without a login is sent with
            // just the id.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());
            }
            // The id is put unchecked; with Android's JSONObject a null id simply leaves the field
            // out.
            params.put("id", id);

            doOInPost("Communication/TreasurePacket/treasureAccept", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            DiscoverThreasureRecordBean bean = parse(result, DiscoverThreasureRecordBean.class);
            mCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }

    public interface Callback {

        void onSuccess(DiscoverThreasureRecordBean result);

        void onFailure(String error, int statusCode);
    }

}
