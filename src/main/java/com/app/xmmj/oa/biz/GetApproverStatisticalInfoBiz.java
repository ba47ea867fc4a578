/*
 * Fetches one page of approver statistics from OA action 11493 and reports it as an
 * OAApproverStatisticalBean. The body fixes new_index at 1 and adds limit and page from the
 * caller. GetApproverGroupStatisticalInfoBiz calls the same code with type and year_id instead.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetApproverStatisticalInfoBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(OAApproverStatisticalBean analysisNormalInfoBean);

        public void onFail(String error, int errno);

    }

    private OnListener mListener;

    public GetApproverStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * limit and page go into the body unchanged as numbers; for example, request(20, 2) sends
     * limit 20 and page 2.
     */
    public void request(int limit, int page) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            // new_index is always 1 for this class and is the only fixed value in the body.
            paramJson.put("new_index", 1);
            paramJson.put("limit", limit);
            paramJson.put("page", page);
            doOAPost("11493", paramJson);
        } catch (JSONException e) {
        }
    }


    /**
     * The callback clears isShowLoading, then parses the response only if a listener is set.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            OAApproverStatisticalBean bean = parse(response, OAApproverStatisticalBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }

}
