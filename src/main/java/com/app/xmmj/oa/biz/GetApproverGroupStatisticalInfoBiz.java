/*
 * Asks the OA service for grouped approver statistics by type and year and returns an
 * OAApproverStatisticalBean. It posts action code 11493 through doOAPost.
 * GetApproverStatisticalInfoBiz uses the same code but sends paging fields instead of type and
 * year_id.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAApproverStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetApproverGroupStatisticalInfoBiz extends HttpBiz {

    public interface OnListener {

        public void onSuccess(OAApproverStatisticalBean analysisNormalInfoBean);

        public void onFail(String error, int errno);

    }

    /**
     * With a null listener, results are discarded after the loading flag is cleared.
     */
    private OnListener mListener;

    public GetApproverGroupStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type is an int here and is stored as a JSON number, while year_id stays a string.
     */
    public void request(int type, String year_id) {
        isShowLoading(true);
        JSONObject paramJson = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            // The token is optional, and company_id is sent in every case.
            if (!TextUtils.isEmpty(preferences.getCurrentTokenInfo())) {
                paramJson.put("key", preferences.getCurrentTokenInfo());
            }
            paramJson.put("company_id", preferences.getCompanyId());
            paramJson.put("type", type);
            paramJson.put("year_id", year_id);
            doOAPost("11493", paramJson);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            OAApproverStatisticalBean bean = parse(response, OAApproverStatisticalBean.class);
            mListener.onSuccess(bean);
        }
    }

    /**
     * Clears isShowLoading and forwards the error text and code; requestCode is unused.
     */
    @Override
    public void onFailure(String err, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(err, errorCode);
    }

}
