/*
 * Fetches one moments entry by member_id and mid, then turns the reply's "moment" field into a
 * MomentsNewsDetailsBean for an OnRequstListener. request posts with the token info as "key".
 * onResponse unwraps the outer JSON object and hands the inner string to the inherited parse
 * method.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.MomentsNewsDetailsBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈详情
 */
public class CommunicationMomentsDetailBiz extends HttpBiz {
    private OnRequstListener mListener;

    public CommunicationMomentsDetailBiz(OnRequstListener listener) {
        mListener = listener;
    }

    public void request(String member_id, String mid) {
        JSONObject job = new JSONObject();
        try {
            job.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            job.put("member_id", member_id);
            job.put("mid", mid);
            doOInPost("Communication/Moments/momentDetail/", job);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        try {
            // If the reply is not a JSON object, the exception is only printed, so neither
            // listener method runs and the caller gets no callback.
            JSONObject jsobjs = new JSONObject(content);
            if (mListener != null) {
                // Parsing happens only when a listener is set. With no listener the reply is read
                // but not converted.
                MomentsNewsDetailsBean bean = parse(jsobjs.optString("moment"), MomentsNewsDetailsBean.class);
                mListener.onSuccess(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, code);
        }
    }

    public interface OnRequstListener {
        void onSuccess(MomentsNewsDetailsBean circleDetailBean);

        void onFail(String msg, int code);
    }
}
