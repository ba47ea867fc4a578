/*
 * Updates the status of one send record and reports the raw answer to one OnListener. request
 * always sends the token (when non-empty), id, content and send_status. It adds extra keys only
 * for status 2 or 5, then posts via doOInPost. The callbacks hide the loading indicator and
 * forward the result.
 */
package com.app.xmmj.oa.hr.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑投递状态
 * Api/Resume/updateSendStatus
 * key，id:投递ID,content:描述,send_status:投递状态
 * send_status为2时：need_confirm固定为1，interview_time:面试时间
 * <p>
 * send_status为5时：
 * arrival_time:到岗时间
 * probation_salary:试用期薪资
 * official_salary：转正薪资
 */

public class EditSendStatusBiz extends HttpBiz {

    private OnListener mListener;

    public EditSendStatusBiz(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener {
        void onSuccess(String response);

        void onFail(String errorMessage, int errorCode);
    }

    /**
     * The last four arguments are used only for two status values; for every other status they are
     * ignored.
     */
    public void request(String id, String content, int send_status, String interview_time, String arrival_time,String probation_salary,String official_salary) {
        isShowLoading(true);
        JSONObject param = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            param.put("id", id);
            param.put("content", content);
            // Sent as an int, not as a String like the other values.
            param.put("send_status", send_status);
            // Example: send_status 2 with an interview time adds need_confirm 1 and
            // interview_time. With send_status 3, the body holds only key, id, content and
            // send_status. org.json's put removes the key when the value is null, so a null
            // interview_time is simply left out.
            if (send_status==2) {
                param.put("need_confirm", 1);
                param.put("interview_time", interview_time);
            }
            // Status 5 adds the arrival time and both salaries; they are sent as Strings without
            // numeric checks.
            if (send_status==5) {
                param.put("arrival_time", arrival_time);
                param.put("probation_salary", probation_salary);
                param.put("official_salary", official_salary);
            }
            // A JSONException from any earlier put skips this post, and no callback follows.
            doOInPost("Api/Resume/updateSendStatus", param);
        } catch (JSONException e) {
        }
    }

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
