/*
 * Loads the signed-in user's "my" page data. request posts only the stored token to
 * Member/My/index via doOInPost. onResponse parses the reply into a MyIndexBean for the listener,
 * while onFailure forwards the error text and code unchanged.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMineBiz extends HttpBiz {
    /**
     * Set only by the constructor and may be null; both callbacks check it before use.
     */
    private OnIndexListener mListener;

    public interface OnIndexListener {
        void onListFail(String error, int code);

        void onListSuccess(MyIndexBean b);
    }

    public GetMineBiz(OnIndexListener onMyListener) {
        this.mListener = onMyListener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            doOInPost("Member/My/index", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            MyIndexBean indexBean = parse(content, MyIndexBean.class);
            // Only a non-null parse result reaches onListSuccess; for a null result neither
            // listener callback fires.
            if (indexBean != null) {
                this.mListener.onListSuccess(indexBean);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onListFail(error, errorCode);
        }
    }
}
