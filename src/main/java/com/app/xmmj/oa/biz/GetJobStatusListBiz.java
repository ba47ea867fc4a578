/*
 * Queries Api/Archive/getJobStatusList for the current company, filtered by status and keyword and
 * paged by limit and page, and returns a single GetJobStatusListBean through the listener. The
 * token and company id are read from one DaoSharedPreferences instance and posted with the filters
 * through doOInPost.
 */
package com.app.xmmj.oa.biz;

import android.util.Log;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.GetJobStatusListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJobStatusListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(GetJobStatusListBean bean);

        void onFail(String error, int code);
    }

    public GetJobStatusListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * status and keyword are put as given, while limit and page go out as JSON numbers, so limit
     * 10 and page 3 appear as 10 and 3, not as strings.
     */
    public void request(String status, String keyword, int limit, int page) {

        JSONObject obj = new JSONObject();

        try {
            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String key = pref.getCurrentTokenInfo();
            String companyId = pref.getCompanyId();
            obj.put("key", key);
            obj.put("company_id", companyId);
            obj.put("status", status);
            obj.put("keyword", keyword);
            obj.put("limit", limit);
            obj.put("page", page);
            String url = "Api/Archive/getJobStatusList";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The raw reply is written to the Android log at error level before parsing, whenever
            // a listener is set.
            Log.e("response", response);
            GetJobStatusListBean bean = parse(response, GetJobStatusListBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
