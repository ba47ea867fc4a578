/*
 * Fetches one store's details for the group home page. request posts the saved login token and the
 * store id to "Orgnize/MyStore/index", and onResponse parses the reply into a Shop for the
 * Callback. Failures pass on the error text and code but drop the request code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:查询集团主页详情 </p>
 */
public class GroupIndexBiz extends HttpBiz {
    /**
     * Set once by the constructor. When it is null, parsed replies and failures are both dropped.
     */
    private Callback mCallback;

    public void request(String storeId) {
        JSONObject obj = new JSONObject();
        try {
            // The token goes in without an emptiness check, unlike the other requests in this
            // package.
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("store_id", storeId);

            doOInPost("Orgnize/MyStore/index", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // A null or empty reply reaches neither callback method, so the caller gets no signal at
        // all.
        if (!TextUtils.isEmpty(response)) {
            Shop bean = parse(response, Shop.class);
            if (mCallback != null) {
                mCallback.onSuccess(bean);
            }
        }
    }

    public interface Callback {
        void onSuccess(Shop bean);

        void onFailure(String msg, int code);
    }

    public GroupIndexBiz(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
