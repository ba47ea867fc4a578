/*
 * Requests a list of week strings by posting OA operation "1009" with no body. onResponse parses
 * the reply as a JSON array of strings for the listener, and onFailure forwards the error text and
 * code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TODO<周报列表>
 *
 */

public class OAWeeksBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OAWeeksBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     *  周报 本周,上周
     */
    public void request() {
        // A null body is passed, so no token or company id is attached here, unlike the other
        // requests in this package.
        doOAPost("1009", null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (listener != null) {
            List<String> list = parseList(response
                    , new TypeToken<List<String>>() {}.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (listener != null)
            listener.onFailure(error, code);
    }

    public interface OnCallbackListener {
        void onSuccess(List<String> list);
        void onFailure(String error, int errorCode);
    }
}
