/*
 * Wraps the message endpoints: history and new-message queries go through HttpBiz.doGet, and the
 * store message query goes through doPost with a JSON body. Every reply is decoded as a list of
 * Message beans and handed to the OnLeaveMessgaeListener given at construction. Failures are
 * forwarded with their text and code. Replies to the GET and POST calls share the same handler, so
 * the listener cannot tell which call answered.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Message;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessgaeBiz extends HttpBiz {
    private OnLeaveMessgaeListener mOnHttpListener;

    public LeaveMessgaeBiz(OnLeaveMessgaeListener mOnHttpListener) {
        this.mOnHttpListener = mOnHttpListener;
    }

    public void requestHistory(int pageSize) {
        // The path contains a {pageSize} placeholder and the value passed with it to doGet is the
        // literal 50.
        doGet("index.php?act=message&op=messageList&pageSize={pageSize}", 50);
    }


    public void requestHistory(String messageId, long time, int pageSize) {
        // The values follow the placeholder order in the path: id, time, then pageSize.
        doGet("index.php?act=message&op=messageList&id={id}&time={time}&pageSize={pageSize}", messageId, time, 50);
    }

    public void requestNew() {
        doGet("index.php?act=message&op=messageList");
    }

    public void requestNew(String messageId, long time) {
        doGet("index.php?act=message&op=messageList&id={id}&time={time}", messageId, time);
    }

    /**
     * keyword is sent as store_id and size as member_id; either field is left out when its string
     * is null or empty.
     */
    public void request(String keyword, String size) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            if (!TextUtils.isEmpty(keyword)) {
                jsonObject.put("store_id", keyword);
            }
            if (!TextUtils.isEmpty(size)) {
                jsonObject.put("member_id", size);
            }
            doPost("index.php?act=message&op=store_message", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String data, int code) {
        List<Message> list = new ArrayList<Message>();
        if (null != mOnHttpListener) {
            list = HttpBiz.parseList(data, new TypeToken<List<Message>>() {
            }.getType());
            mOnHttpListener.onResponseOk(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int code) {
        if (null != mOnHttpListener) {
            mOnHttpListener.onFailure(error, errorCode);
        }
    }

    public interface OnLeaveMessgaeListener {
        public void onResponseOk(List<Message> list);

        public void onFailure(String error, int errorCode);
    }
}
