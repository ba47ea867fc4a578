/*
 * Sends a message body through the inherited doPost at
 * "index.php?act=message&op=to_store_message", addressed by store_id, member_id or both. The token
 * always goes under "key", and the reply is parsed into a Message bean for the listener.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Message;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息
 */
public class SendMessageBiz extends HttpBiz {
    private OnSendMessageListener mOnLoginListener;

    public interface OnSendMessageListener {
        void onResponseOK(Message message);

        void onFailure(String error, int code);
    }

    public SendMessageBiz(OnSendMessageListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    /**
     * @param store_id 商家id
     * @param message  未使用
     */
    public void request(String store_id, String message, String message_body, String member_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // store_id and member_id are each sent only when non-empty, so a call may carry either
            // one, both, or neither.
            if (!TextUtils.isEmpty(store_id)) {
                json.put("store_id", store_id);
            }
            if (!TextUtils.isEmpty(member_id)) {
                json.put("member_id", member_id);
            }
            // message_body is put with no emptiness check.
            json.put("message_body", message_body);
            doPost("index.php?act=message&op=to_store_message", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        // parse runs before the listener check, so the reply is parsed even when no listener is
        // attached to receive it.
        Message message = parse(response, Message.class);
        if (mOnLoginListener != null) {
            mOnLoginListener.onResponseOK(message);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onFailure(error, code);
        }

    }


}
