/*
 * Adds, edits and deletes work-experience entries of a résumé, reporting results to one
 * OnListener. Each request shows the loading indicator, adds the stored token under "key" when
 * non-empty, fills its fields and posts via doOInPost. The shared callbacks hide the indicator and
 * pass on the raw response or error.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作经验biz
 * company_name,resume_id,job_id,description,performance,start_time,end_time
 */

public class AddWorkExperienceBiz extends HttpBiz {

    private OnListener mListener;

    public AddWorkExperienceBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int errorCode);
    }

    /**
     * Argument order differs from requestedit: here company_name comes first and resume_id second,
     * while requestedit takes the entry id first, so callers must not swap the two.
     */
    public void request(String company_name, String resume_id, String job_id,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("company_name", company_name);
            param.put("resume_id", resume_id);
            // job_id goes out as given; no job name is sent alongside it.
            param.put("job_id", job_id);
            param.put("description", description);
            param.put("performance", performance);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            doOInPost("Api/Resume/addResumeExperience", param);
        } catch (JSONException e) {
        }
    }

    /**
     * Uses "id" in place of "resume_id"; the other six keys are the same as in request.
     */
    public void requestedit(String id, String company_name, String job_id,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("company_name", company_name);
            param.put("id", id);
            param.put("job_id", job_id);
            param.put("description", description);
            param.put("performance", performance);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            doOInPost("Api/Resume/editResumeExperience", param);
        } catch (JSONException e) {
        }
    }
    /**
     * Sends only the token and the id of the entry to remove.
     */
    public void requestdelete(String id ){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("id", id);
            doOInPost("Api/Resume/deleteResumeExperience", param);
        } catch (JSONException e) {
        }
    }

    /**
     * Shared by all three requests; requestCode is ignored, so the listener cannot tell an add
     * from an edit or a delete.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onSuccess(response);
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(errorMsg, errorCode);
    }
}
