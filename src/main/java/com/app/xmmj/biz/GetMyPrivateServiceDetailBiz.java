/*
 * Fetches one store's detail. request posts the token and store_id to the index.php my/storeDetail
 * action via doPost. onResponse parses the whole body into a PersonInfo for the listener, while
 * onFailure forwards the HTTP error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.PersonInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPrivateServiceDetailBiz extends HttpBiz {
    /**
     * May be null; both callbacks check it before calling.
     */
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        void onSuccess(PersonInfo personInfo);
    }

    public GetMyPrivateServiceDetailBiz(OnListener onListener) {
        this.mListener = onListener;
    }

    public void request(String store_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("store_id", store_id);
            doPost("index.php?act=my&op=storeDetail", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The body is read as a single object rather than a list and is passed on without a
            // null check.
            PersonInfo info = parse(content, PersonInfo.class);
            this.mListener.onSuccess(info);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
