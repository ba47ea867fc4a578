/*
 * Fetches one page of the approval ranking for the current company and returns it as a list of
 * OAApproverStatisticalBean.RankListBean. request posts the key, company id, limit and page
 * through doOAPost with code "11494", under the loading indicator. onResponse parses the reply
 * with parseList and an ArrayList type token, so the listener receives the nested rank entries
 * directly rather than the enclosing statistics bean.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAApproveLeaderboardListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<OAApproverStatisticalBean.RankListBean> bean);

        void onFail(String error, int code);
    }

    public GetOAApproveLeaderboardListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * limit and page are sent as JSON numbers, so limit 20 and page 1 yield "limit":20,"page":1
     * beside the key and company id.
     */
    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();

        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(key))
                obj.put("key", key);
            obj.put("company_id", pref.getCompanyId());
            obj.put("limit", limit);
            obj.put("page", page);
            doOAPost("11494", obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            List<OAApproverStatisticalBean.RankListBean> beanList = parseList(response,
                    new TypeToken<ArrayList<OAApproverStatisticalBean.RankListBean>>() {
                    }.getType());
            mListener.onSuccess(beanList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
