/*
 * Fetches one page of a resume list and hands it to a listener as a parsed OAHRResumeListBean.
 * request reads the token from DaoSharedPreferences and the static
 * OAHRResumeListFragment.member_id. That shared static value decides the endpoint, which id field
 * is sent and how the page number is adjusted. onResponse or onFailure then clears the loading
 * state and calls the listener.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.bean.OAHRResumeListBean;
import com.app.xmmj.oa.hr.fragment.OAHRResumeListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSendResumeListBiz extends HttpBiz {
    /**
     * May be null; both callbacks check it before use, so a null listener just drops the result.
     */
    private OnListener mListener;

    public GetSendResumeListBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * When OAHRResumeListFragment.member_id is empty, the member_id argument is sent under the key
     * is_permission instead of as a member id.
     */
    public void request(String company_id, int send_status, int member_id, int page, int pageSize) {
        isShowLoading(true);
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            // The key field is left out when no token is stored, and the request is still sent.
            if (!TextUtils.isEmpty(sharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", sharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("company_id", company_id);
            jsonObject.put("send_status", send_status);
            if (!TextUtils.isEmpty(OAHRResumeListFragment.member_id)) {
                jsonObject.put("member_id", OAHRResumeListFragment.member_id);
            } else {
                jsonObject.put("is_permission", member_id);
            }
            jsonObject.put("pagesize", pageSize);
            // Repeats the member_id test above, so the member-id body always goes with the offset
            // page and the member endpoint. For page 1, the member branch sends pagenum 0 to
            // getMemberResume, and the other branch sends pagenum 1 to getSendResumeList.
            if (!TextUtils.isEmpty(OAHRResumeListFragment.member_id)) {
                jsonObject.put("pagenum", page - 1);
                doOInPost("Api/Resume/getMemberResume", jsonObject);
            } else {
                jsonObject.put("pagenum", page);
                doOInPost("Api/Resume/getSendResumeList", jsonObject);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The response is parsed only when a listener exists to receive it.
            OAHRResumeListBean resumeInfo = parse(json, OAHRResumeListBean.class);
            mListener.onSuccess(resumeInfo);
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
     * onFail gets HttpBiz's error message and its error code as the state argument.
     */
    public interface OnListener {
        void onSuccess(OAHRResumeListBean resumeInfo);

        void onFail(String message, int state);
    }
}
