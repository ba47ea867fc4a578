/*
 * Fetches the levels that apply to the signed-in member. request posts the token, the company id
 * and the member_id from the cached user info. onResponse logs the raw reply, parses it into one
 * ConfidentialLevelBean and passes it on. Failures go to onFail with the error text and code.
 */
package com.app.xmmj.oa.biz;

import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.ConfidentialLevelBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工列表----密级列表
 */
public class MemberLevelBiz extends HttpBiz {
    public interface OnListener {
        void onSuccess(ConfidentialLevelBean confidentialLevel);

        void onFail(String error, int statusCode);
    }

    private OnListener mListener;

    public MemberLevelBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    public void request() {

        JSONObject jo = new JSONObject();

        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            String companyId = cache.getCompanyId();

            jo.put("key", key);
            jo.put("company_id", companyId);
            // member_id is read from the cached user info, so a user must already be stored in the
            // cache before this call.
            jo.put("member_id", cache.getUserInfo().member_id);
            doOInPost("Api/Level/getMemberLevels", jo);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The raw reply is written to the error log on each successful response, before
            // parsing.
            Log.e("response",response);
            ConfidentialLevelBean list = parse(response, ConfidentialLevelBean.class);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
