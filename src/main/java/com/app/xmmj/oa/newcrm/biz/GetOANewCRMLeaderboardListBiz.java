/*
 * Requests one page of the business ranking and returns BusinessRankListBean items. request shows
 * the loading indicator and posts the token, company id, limit and page to the getBusinessBank
 * endpoint; the overridden callbacks hide the indicator and send the listener either the parsed
 * list or the failure text and code.
 */
package com.app.xmmj.oa.newcrm.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.newcrm.bean.BusinessRankListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOANewCRMLeaderboardListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String msg, int code);

        void onSuccess(List<BusinessRankListBean> list);
    }

    public GetOANewCRMLeaderboardListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * There is no range check on limit or page, so they are sent exactly as the given ints.
     */
    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The token is read twice from preferences, and key is present only when it is
            // non-empty.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                jsonObject.put("key", preferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", preferences.getCompanyId());
            jsonObject.put("limit", limit);
            jsonObject.put("page", page);
            doOInPost("Api/Customer/getBusinessBank", jsonObject);
        }
        catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        // A null listener skips parsing, and only the indicator is reset.
        if (mListener != null) {
            List<BusinessRankListBean> list = parseList(response,
                    new TypeToken<ArrayList<BusinessRankListBean>>() {
                    }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        isShowLoading(false);
        // Failure details reach the listener unchanged.
        if (mListener != null) {
            mListener.onFail(response, errorCode);
        }
    }
}
