/*
 * Loads a single financial statement. request posts the stored token and company id, each only
 * when non-empty, with a year id and month id to the statement-info path. onResponse parses the
 * reply into one FinaceReportDetailBean for the OnListener. Both callbacks hide the loading
 * indicator that request shows.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.FinaceReportDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFinanceReportDetailBiz extends HttpBiz {
    private OnListener mListener;

    public GetFinanceReportDetailBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String id,String mouth_id) {
        isShowLoading(true);
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            // The id argument is sent as year_id, and the month goes under the key spelled
            // mouth_id: request("2", "5") posts year_id "2" and mouth_id "5".
            obj.put("year_id",id);
            obj.put("mouth_id",mouth_id);
            doOInPost("Api/Financial/getStatementInfo", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The whole reply maps to a single bean, not a list.
            FinaceReportDetailBean bean = parse(response, FinaceReportDetailBean.class);
            mListener.onSuccess(bean);
        }
    }

    public interface OnListener {
        void onSuccess(FinaceReportDetailBean bean);

        void onFail(String msg, int code);
    }
}
