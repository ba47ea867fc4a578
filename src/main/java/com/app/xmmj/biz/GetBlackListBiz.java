/*
 * Retrieves the block list for the current token from Communication/Friends/blackList as a list of
 * UserInfo. The request carries only the token. The response array is parsed with a Gson TypeToken
 * and handed to the listener, while errors pass straight to onFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBlackListBiz extends HttpBiz {

    public interface OnGetListener {
        void onSuccess(List<UserInfo> list);

        void onFail(String error, int code);
    }

    private OnGetListener mListener;

    public GetBlackListBiz(OnGetListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException while adding the key skips the post, so no callback fires for this
            // call.
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Communication/Friends/blackList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<UserInfo> type at runtime so
            // parseList can build typed elements.
            List<UserInfo> list = parseList(result, new TypeToken<List<UserInfo>>() {}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
