/*
 * Creates or edits a company job posting through Api/Personnel/setCompanyJob and returns the raw
 * response to a listener. request and requestmodify build the same body except that requestmodify
 * adds an id, so within the shown body that key alone separates the two calls at the shared
 * endpoint. Both include status only when it is positive, and both callbacks clear the loading
 * state before calling the listener.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseJobBiz extends HttpBiz {
    private OnListener mListener;

    public ReleaseJobBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * All location and job fields are passed as strings; longitude and latitude are sent as text,
     * not numbers.
     */
    public void request(String company_id, String name, String job_id, String job_son, String job_post, String description, String provinceid, String cityid, String address, String longitude, String latitude, String salary_id, String exp, String edu, String ability, int status){
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }

            jsonObject.put("company_id", company_id);
            jsonObject.put("name", name);
            jsonObject.put("job_id", job_id);
            jsonObject.put("job_son", job_son);
            jsonObject.put("job_post", job_post);
            jsonObject.put("description", description);
            jsonObject.put("provinceid", provinceid);
            jsonObject.put("cityid", cityid);
            jsonObject.put("address", address);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("salary_id", salary_id);
            jsonObject.put("exp", exp);
            jsonObject.put("edu", edu);
            jsonObject.put("ability", ability);

            // A zero or negative status omits the key: status 0 sends no status field, while
            // status 1 sends "status":1.
            if (status > 0) {
                jsonObject.put("status", status);
            }

            doOInPost("Api/Personnel/setCompanyJob", jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Same fields in the same order as request, plus id after company_id; a field added to one
     * method must also be added here to keep the two bodies matching.
     */
    public void requestmodify(String company_id, String id, String name, String job_id, String job_son, String job_post, String description, String provinceid, String cityid, String address, String longitude, String latitude, String salary_id, String exp, String edu, String ability, int status){
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }

            jsonObject.put("company_id", company_id);
            // The posting to edit is identified only by this id; everything else mirrors a new
            // posting.
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("job_id", job_id);
            jsonObject.put("job_son", job_son);
            jsonObject.put("job_post", job_post);
            jsonObject.put("description", description);
            jsonObject.put("provinceid", provinceid);
            jsonObject.put("cityid", cityid);
            jsonObject.put("address", address);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("salary_id", salary_id);
            jsonObject.put("exp", exp);
            jsonObject.put("edu", edu);
            jsonObject.put("ability", ability);

            // Same positive-only rule as in request, so an edit cannot send status 0.
            if (status > 0) {
                jsonObject.put("status", status);
            }

            // Same endpoint as request; the presence of id in the body is what differs.
            doOInPost("Api/Personnel/setCompanyJob", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The response is not parsed here; the listener gets the raw string.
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

    /**
     * Shared by create and edit, so the listener cannot tell from the callback which call
     * finished.
     */
    public interface OnListener {
        void onSuccess(String activityInfo);

        void onFail(String message, int state);
    }
}
