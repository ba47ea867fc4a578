/*
 * Builds a red packet send request from an amount, a recipient member id and a pay password, posts
 * it, and turns the reply into a RedPacket for the OnSendListener given to the constructor.
 * Replies that are not JSON are routed through onFailure, so the listener gets onSendFail both for
 * request errors and for unreadable bodies.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.RedPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedBiz extends HttpBiz {
    private OnSendListener mListener;

    public SendRedBiz(OnSendListener listener) {
        this.mListener = listener;
    }

    /**
     * Null or empty arguments are left out of the body rather than sent blank; only the token key
     * is put unconditionally.
     */
    public void request(String amount, String to_member_id, String pay_password) {

        JSONObject job = new JSONObject();

        try {
            job.put("key", getCurrentTokenCode());
            if (!TextUtils.isEmpty(amount)) {
                job.put("amount", amount);
            }
            if (!TextUtils.isEmpty(to_member_id)) {
                job.put("to_member_id", to_member_id);
            }
            if (!TextUtils.isEmpty(pay_password)) {
                job.put("pay_password", pay_password);
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the post below still runs with whatever fields were
            // added before it.
            LogUtil.error(SendRedBiz.class, e.getMessage());
        }
        doOInPost("Communication/RedPacket/rpAdd", job);
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                // only checks that the response is valid JSON
                new JSONObject(response);
                if (mListener != null) {
                    RedPacket redPacket = parse(response, RedPacket.class);
                    mListener.onSendSuccess(redPacket);
                }

            } catch (JSONException e) {
                LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
                // An unparsable reply is reported as error code 500 with the no_content_data
                // string.
                onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSendFail(error, errorCode);
        }
    }


    public interface OnSendListener {
        void onSendSuccess(RedPacket data);

        void onSendFail(String error, int errorCode);
    }
}
