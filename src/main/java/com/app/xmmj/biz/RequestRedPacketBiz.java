/*
 * Queries a red packet at "Communication/RedPacket/rpStatus" and turns the reply into a RedPacket
 * bean for the listener. The packet id and message are sent only when non-empty, while the token
 * is always added.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;
import com.app.xmmj.bean.RedPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRedPacketBiz extends HttpBiz {
    private OnAcceptListener mListener;

    public RequestRedPacketBiz(OnAcceptListener listener){
        mListener = listener;
    }

    public interface OnAcceptListener{
        void onAcceptSuccess(RedPacket packet);
        void onAcceptFail(String error, int code);
    }

    public void request(String rpid, String msg) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(rpid)) {
                json.put("id", rpid);
            }
            if (!TextUtils.isEmpty(msg)) {
                json.put("msg", msg);
            }

            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(RequestRedPacketBiz.class, e.getMessage());
        }
        // The post is outside the try, so a request still goes out after a logged JSONException,
        // carrying whatever keys were set before it.
        doOInPost("Communication/RedPacket/rpStatus", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener!=null){
            if (mListener != null) {
                // The listener receives whatever parse yields for this response text, with no
                // further check before onAcceptSuccess.
                RedPacket redPacket = parse(response, RedPacket.class);
                mListener.onAcceptSuccess(redPacket);
            }
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onAcceptFail(error,code);
        }
    }
}
