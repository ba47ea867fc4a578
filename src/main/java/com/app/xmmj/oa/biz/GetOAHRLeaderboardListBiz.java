/*
 * Fetches one page of the hiring ranking for the current company from Api/Resume/getHireRankList
 * and returns it as a list of OAResumeStatisticalBean.RankBean. The body and the list parsing
 * match the approval ranking call, but the request posts a path through doOInPost instead of a
 * code through doOAPost. The loading indicator is turned on in request and off in both callbacks
 * before the listener is told.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.OAResumeStatisticalBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOAHRLeaderboardListBiz extends HttpBiz{
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<OAResumeStatisticalBean.RankBean> bean);

        void onFail(String error, int code);
    }

    public GetOAHRLeaderboardListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();

        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            // The token is optional in the body, while company id, limit and page are always put,
            // so limit 10 and page 2 go out as the numbers 10 and 2.
            if (!TextUtils.isEmpty(key))
                obj.put("key", key);
            obj.put("company_id", pref.getCompanyId());
            obj.put("limit", limit);
            obj.put("page", page);
            String url = "Api/Resume/getHireRankList";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            List<OAResumeStatisticalBean.RankBean> beanList = parseList(response,
                    new TypeToken<ArrayList<OAResumeStatisticalBean.RankBean>>() {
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
