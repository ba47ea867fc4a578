/*
 * Sends add, edit and delete requests for a résumé's education entries and reports the answer to
 * one OnListener. Each request turns the loading indicator on, puts the stored token under "key"
 * when it is non-empty, adds its fields and posts through doOInPost. onResponse or onFailure then
 * turns the indicator off and forwards the outcome. All three requests share these two callbacks
 * and requestCode is not passed on, so a caller that starts more than one must tell the answers
 * apart itself.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加教育经验
 */

public class AddEducationExperienceBiz extends HttpBiz {

    /**
     * May be null; the callbacks then only hide the loading indicator.
     */
    private OnListener mListener;

    public AddEducationExperienceBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int errorCode);
    }

    /**
     * Parameter names differ from the keys sent: major_name goes out as "major", education_name as
     * "education" and description as "experience".
     */
    public void request( String resume_id, String school_name, String major_name,String education_id,String education_name,String description,String start_time,String end_time){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The token is read twice; when it is null or empty, no "key" entry is added and the
            // request is posted without it.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("school_name", school_name);
            param.put("resume_id", resume_id);
            param.put("major", major_name);
            param.put("education_id", education_id);
            param.put("education", education_name);
            param.put("experience", description);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            // The post sits inside the try, so a JSONException from any earlier put skips it, and
            // no callback follows.
            doOInPost("Api/Resume/addResumeEducation", param);
        } catch (JSONException e) {
        }
    }
    public void requestedit( String resume_id, String school_name, String major_name,String education_id,String education_name,String description,String start_time,String end_time){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("school_name", school_name);
            // The first argument, though named resume_id, is sent under "id", not under
            // "resume_id" as in request.
            param.put("id", resume_id);
            param.put("major", major_name);
            param.put("education_id", education_id);
            param.put("education", education_name);
            param.put("experience", description);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            doOInPost("Api/Resume/editResumeEducation", param);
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
            doOInPost("Api/Resume/deleteResumeEducation", param);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The indicator is hidden before the listener runs, and also when no listener is set.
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
