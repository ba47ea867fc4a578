/*
 * Pages through the follow-up records of one business and returns FollowListBean items. request
 * shows loading and posts the token, business id, limit and page; onResponse hides loading and
 * gives the listener the parsed list, and onFailure hides it and reports the error text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.FollowListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOANewCrmFollowupListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<FollowListBean> list);
    }

    public GetOANewCrmFollowupListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request(String businessId, int limit,int page) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // Without a token, the body is reduced to business_id, limit and page.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            // Unlike its sibling requests, this one adds no company_id, so the body carries only
            // key, business_id, limit and page.
            jsonObject.put("business_id", businessId);
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Customer/getBusinessFollowList", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The reply is parsed only when a listener is set.
            List<FollowListBean> list = parseList(response,
                    new TypeToken<ArrayList<FollowListBean>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
