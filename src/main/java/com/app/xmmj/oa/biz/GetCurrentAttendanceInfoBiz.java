/*
 * Asks for the current sign-in state. getCurrentSign posts the stored token and company id, each
 * only when non-empty, to the attendance path. onResponse parses the reply into a single
 * OACurrentAttendanceInfo and passes it to the Callback given at construction. Nothing here shows
 * or hides a loading indicator.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCurrentAttendanceInfoBiz extends HttpBiz {

    private Callback mCallback;

    public void getCurrentSign() {
        JSONObject obj = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                obj.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                obj.put("company_id", dao.getCompanyId());
            }
            doOInPost("Api/Attendance/nowSignInfo", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {

    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With a null callback the response is not parsed at all.
        if (mCallback != null) {
            OACurrentAttendanceInfo info = parse(response, OACurrentAttendanceInfo.class);
            mCallback.onSuccess(info);
        }
    }

    /**
     * The callback is fixed at construction, so every reply to repeated getCurrentSign calls
     * reaches the same object.
     */
    public GetCurrentAttendanceInfoBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        /**
         * 成功返回
         *
         * @param info
         */
        void onSuccess(OACurrentAttendanceInfo info);

        /**
         * 异常
         *
         * @param msg
         * @param code
         */
        void onFailure(String msg, int code);
    }
}
