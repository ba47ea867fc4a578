/*
 * Checks the moments feed by posting the token and user id to Communication/Meminfo/momentsList
 * and reports two strings from the reply object, is_new and reply. The post sits after the try
 * block, as in the work-news request.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取通信模块的朋友圈消息数
 */
public class GetCommunicationMomentNewsBiz extends HttpBiz {

    public interface OnGetWorkNewsListener {

        public void onGetSuccess(String is_new, String reply);

        public void onFail(String error, int code);
    }

    private OnGetWorkNewsListener mListener;

    public GetCommunicationMomentNewsBiz(OnGetWorkNewsListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("member_id", DaoSharedPreferences.getInstance().getUserId());
        } catch (JSONException e) {
            LogUtil.error(GetCommunicationMomentNewsBiz.class, e.getMessage());
        }
        // Because the post comes after the catch, a JSONException while filling the body is only
        // logged, and the request still goes out with whatever keys were added.
        doOInPost("Communication/Meminfo/momentsList", jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // A result that is not a JSON object is caught and printed, and then neither listener
            // method runs.
            JSONObject object = new JSONObject(result);
            if (mListener != null) {
                // optString returns an empty string for a missing field, so callers see "" rather
                // than null.
                mListener.onGetSuccess(object.optString("is_new"), object.optString("reply"));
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
