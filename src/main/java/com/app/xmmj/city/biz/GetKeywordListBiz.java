/*
 * Loads the search keyword list. The stored token info is posted as key to City/Search/index. The
 * reply is parsed into a list of Keyword and given to the listener, and failures forward their
 * message and code to onFail.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.Keyword;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKeywordListBiz extends HttpBiz {


    public interface OnGetAddressListener {
        public void onSuccess(List<Keyword> keywords);

        public void onFail(String msg, int code);
    }

    private OnGetAddressListener mListener;

    public GetKeywordListBiz(OnGetAddressListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            // The key is the token info read from DaoSharedPreferences, not the inherited token
            // code. The login classes write both from the same bean.key value.
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("City/Search/index", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // Parsing happens only when a listener is set. The resulting list, which may be null, is
        // passed on without a check.
        if (mListener != null) {
            List<Keyword> bean = parseList(response, new TypeToken<List<Keyword>>() {
            }.getType());
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }
}
