/*
 * Loads message lists from two endpoints, messageList through request and sys_message_list through
 * requestOrderMsg, and both post only the token via doPost. Both replies go through the one
 * onResponse, which reads msg_list as a list of MyMessage and msg_count as a string and passes
 * both to the listener. A body that is not a JSON object is logged and turned into an ordinary
 * failure.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.MyMessage;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMessageListBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        void onSuccess(List<MyMessage> list, String msgCount);
    }

    public GetMyMessageListBiz(OnListener onListener) {
        this.mListener = onListener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            doPost("index.php?act=message&op=messageList", object);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends the same body as request but to a different action. Because the response handler is
     * shared, this endpoint's reply is also read with the msg_list and msg_count keys.
     */
    public void requestOrderMsg() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            doPost("index.php?act=message&op=sys_message_list", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                List<MyMessage> list = parseList(jsonObject.optString("msg_list"), new TypeToken<List<MyMessage>>() {
                }.getType());
                // optString returns the count as text, so a numeric count in the JSON arrives as
                // its string form, for example 3 becomes "3".
                String msg_count = jsonObject.optString("msg_count");
                this.mListener.onSuccess(list, msg_count);
            } catch (JSONException e) {
                LogUtil.error(TelVcodeBiz.class, e.getMessage());
                // Routing this through the class's own onFailure, with code 500 and the
                // no_content_data string, means the listener receives onFail, the same callback
                // used for HTTP errors.
                onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
