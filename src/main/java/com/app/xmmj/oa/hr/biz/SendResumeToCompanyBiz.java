/*
 * Posts the token, a company id and a company job id to Api/Resume/addSendResume, with the loading
 * indicator shown until a response or failure comes back. The raw response string or the failure
 * message and code are handed to the listener.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SendResumeToCompanyBiz extends HttpBiz {
    private OnListener mListener;

    public SendResumeToCompanyBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Neither id is checked; both are put exactly as given.
     */
    public void request(String company_id,String company_job_id) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id",company_id);
            jsonObject.put("company_job_id", company_job_id);
            doOInPost("Api/Resume/addSendResume", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        // Loading is cleared on both outcomes, so the indicator does not stay up after a failed
        // send.
        isShowLoading(false);
        if (mListener != null) {
            // Passed without parsing, leaving any reading of the response to the listener.
            mListener.onSuccess(json);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String activityInfo);

        void onFail(String message, int state);
    }
}
