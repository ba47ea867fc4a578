/*
 * Polls Communication/Meminfo/workList with new=1 in the query string and reports the reply's
 * is_new and unread fields to the listener as strings. The body carries the token, user id, page
 * number and a fixed page size of 50. Failures from the HTTP layer go to onFail, while an
 * unparsable reply only prints a stack trace.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取通信模块的工作圈消息数
 */
public class GetCommunicationWorkNewsBiz extends HttpBiz {

    public interface OnGetWorkNewsListener {

        public void onGetSuccess(String isNew, String unread);

        public void onFail(String error, int code);
    }

    private OnGetWorkNewsListener mListener;

    public GetCommunicationWorkNewsBiz(OnGetWorkNewsListener listener) {
        this.mListener = listener;
    }

    public void request(int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("member_id", DaoSharedPreferences.getInstance().getUserId());
            jsonObject.put("pagenum", pageNum);
            // The page size in the body is fixed at 50.
            jsonObject.put("pagesize", 50);
        } catch (JSONException e) {
            LogUtil.error(GetCommunicationWorkNewsBiz.class, e.getMessage());
        }
        // The post runs even when filling the body failed, since it follows the catch; the error
        // is logged first.
        doOInPost("Communication/Meminfo/workList?new=1", jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // A result that is not a JSON object is caught and printed, which skips both
            // callbacks.
            JSONObject object = new JSONObject(result);
            if (mListener != null) {
                mListener.onGetSuccess(object.optString("is_new"),object.optString("unread"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
