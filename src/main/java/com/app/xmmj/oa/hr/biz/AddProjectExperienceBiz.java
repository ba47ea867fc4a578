/*
 * Adds, edits and deletes project entries of a résumé and forwards each answer to one OnListener.
 * Every request turns the loading indicator on, adds the stored token under "key" when it is
 * non-empty, fills its fields and posts via doOInPost. The shared onResponse and onFailure turn
 * the indicator off again.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目经验
 */

public class AddProjectExperienceBiz extends HttpBiz {

    private OnListener mListener;

    public AddProjectExperienceBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int errorCode);
    }

    /**
     * role_name is sent as "role". start_time and end_time go out as given, with no check that one
     * precedes the other.
     */
    public void request( String resume_id, String name, String role_name,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("name", name);
            param.put("resume_id", resume_id);
            param.put("role", role_name);
            param.put("description", description);
            param.put("performance", performance);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            // Only reached when every put succeeded; a JSONException leaves the indicator on with
            // nothing posted.
            doOInPost("Api/Resume/addResumeProgram", param);
        } catch (JSONException e) {
        }
    }
    /**
     * Takes the entry id in place of resume_id; every other key matches request.
     */
    public void requestedit( String id, String name, String role_name,String description,String performance,String start_time,String end_time){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("name", name);
            param.put("id", id);
            param.put("role", role_name);
            param.put("description", description);
            param.put("performance", performance);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            doOInPost("Api/Resume/editResumeProgram", param);
        } catch (JSONException e) {
        }
    }
    /**
     * Posts just the token and the entry id.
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
            doOInPost("Api/Resume/deleteResumeProgram", param);
        } catch (JSONException e) {
        }
    }

    /**
     * Any of the three requests ends here on success; the raw response string is passed on
     * unparsed.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onSuccess(response);
    }

    /**
     * Failure of any request arrives here; the listener gets the message and error code, not the
     * request code.
     */
    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(errorMsg, errorCode);
    }
}
