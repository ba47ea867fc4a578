/*
 * Looks up the details of one level for the current company. request posts the stored token, the
 * company id and the given level. onResponse parses the reply into a single MemberLevelBean for
 * the listener. When the listener is null the reply is not parsed at all.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.MemberLevelBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoBiz extends HttpBiz {
    public interface OnListener {
        void onSuccess(MemberLevelBean memberLevel);

        void onFail(String error, int statusCode);
    }

    private OnListener mListener;

    public MemberInfoBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * A JSONException while building the body is swallowed, so no request goes out and neither
     * callback fires.
     */
    public void request(String level) {

        JSONObject jo = new JSONObject();

        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            String key = cache.getCurrentTokenInfo();
            String companyid = cache.getCompanyId();

            jo.put("key", key);
            jo.put("company_id", companyid);
            jo.put("level", level);
            doOInPost("Api/Level/getLevelInfo", jo);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // parse maps the whole reply onto one MemberLevelBean; the variable is named list but
            // holds a single bean.
            MemberLevelBean list = parse(response, MemberLevelBean.class);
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
