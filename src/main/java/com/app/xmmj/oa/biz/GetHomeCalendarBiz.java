/*
 * Asks the Member/My/getCalendar endpoint for the calendar of one home and hands the parsed
 * HomeCalendarBean to the listener given at construction. request puts the stored token and the
 * home id into a JSON body and posts it through doOInPost, and onResponse or onFailure later
 * relays the outcome.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.HomeCalendarBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeCalendarBiz extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeCalendarBean bean);

        void onFail(String error, int code);
    }

    public GetHomeCalendarBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String homeId) {
        JSONObject obj = new JSONObject();
        try {
            String key = DaoSharedPreferences.getInstance().getCurrentTokenInfo();
            obj.put("key", key);
            obj.put("home_id", homeId);
            String url = "Member/My/getCalendar";
            doOInPost(url, obj);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // With no listener the reply is dropped without being parsed.
        if (mListener != null) {
            HomeCalendarBean bean = parse(response, HomeCalendarBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }
}
