/*
 * Sends a message to a store through doPost on the index.php message endpoint, with act=message
 * and op=to_store_message. The body holds the token code, the store id, a title and a body. The
 * raw result, or the error text and code, then goes to an OnAppointmentListener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationBookAppointmentBiz extends HttpBiz {

    private OnAppointmentListener mListener;

    public EducationBookAppointmentBiz(OnAppointmentListener listener) {
        this.mListener = listener;
    }
    public void request(String storeId, String title, String body) {

        JSONObject jsonObject = new JSONObject();

        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 用户key
            jsonObject.put("key", dao.getCurrentTokenCode());
            // 店铺ID
            jsonObject.put("store_id", storeId);
            jsonObject.put("message_title", title);
            jsonObject.put("message_body", body);
            // This request uses doPost with an act/op query path, like the favorites and address
            // requests here, rather than doOInPost.
            doPost("index.php?act=message&op=to_store_message", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onBookSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onBookFail(error, errorCode);
        }
    }

    public interface OnAppointmentListener {

        void onBookSuccess(String result);
        void onBookFail(String error, int errorNo);
    }
}
