/*
 * Adds or edits an intended job on a résumé and reports the result to one OnListener. Each call
 * turns loading on, puts the token under "key" when present, adds the fields and posts with
 * doOInPost. The indicator is hidden in whichever callback answers. Deleting such an entry is done
 * by DeleteResumeIntentionBiz instead.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加希望意向岗位
 */

public class AddHopeIntentionJobBiz extends HttpBiz {

    private OnListener mListener;

    public AddHopeIntentionJobBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int errorCode);
    }

    /**
     * The ids go out as the Strings given; nothing checks that they are set or consistent, for
     * example that city_id lies within province_id.
     */
    public void request(String resume_id, String job_id, String industry_ids, String province_id, String city_id, String salary_id){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("resume_id", resume_id);
            param.put("job_id", job_id);
            param.put("industry_ids", industry_ids);
            param.put("province_id", province_id);
            param.put("city_id", city_id);
            param.put("salary_id", salary_id);
            doOInPost("Api/Resume/addResumeIntention", param);
        } catch (JSONException e) {
        }
    }

    /**
     * Same keys as request, except that the entry is named by "id" instead of "resume_id".
     */
    public void  requestEdit(String id,String job_id,String industry_ids,String province_id,String city_id,String salary_id){
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("id", id);
            param.put("job_id", job_id);
            param.put("industry_ids", industry_ids);
            param.put("province_id", province_id);
            param.put("city_id", city_id);
            param.put("salary_id", salary_id);
            doOInPost("Api/Resume/editResumeIntention", param);
        } catch (JSONException e) {
        }
    }
    /**
     * Serves both request and requestEdit; requestCode is ignored, so the listener cannot tell
     * which of them succeeded.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onSuccess(response);
    }

    /**
     * Errors from either request arrive here with the server message and code unchanged.
     */
    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        isShowLoading(false);
        if (mListener != null)
            mListener.onFail(errorMsg, errorCode);
    }
}
