/*
 * Fetches one GetNewStatisticInfo summary for the current company. request shows loading and posts
 * only the stored token and company id; onResponse hides loading and parses the reply as a single
 * object, not a list, for the listener, while onFailure hides it and forwards the error text and
 * code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.GetNewStatisticInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewStatisticInfoBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(GetNewStatisticInfo getNewStatisticInfo);
    }

    public GetNewStatisticInfoBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Takes no arguments, because every field comes from the shared preferences singleton at call
     * time.
     */
    public void request() {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            doOInPost("Api/Customer/getNewStatisticInfo", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // Parsed with parse and a class, unlike the list requests, which use parseList with a
            // TypeToken.
            GetNewStatisticInfo newStatisticInfo = parse(response,GetNewStatisticInfo.class);
            mListener.onSuccess(newStatisticInfo);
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
