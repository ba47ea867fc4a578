/*
 * Checks a verification code by posting it with the stored UUID to the login vcCheck operation.
 * The key field is read from the reply and passed to an OnFindPwdVCListener. A reply that cannot
 * be parsed is turned into a failure.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdVcodeBiz extends HttpBiz {

    private OnFindPwdVCListener mListener;
    public FindPwdVcodeBiz(OnFindPwdVCListener listener) {
        this.mListener = listener;
    }

    public void request(String vc) {
        try {
            JSONObject o = new JSONObject();
            o.put("vc", vc);
            // No token is sent. The device is identified by the value from getCurrentUUID under
            // the field huid.
            o.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            doPost("index.php?act=login&op=vcCheck", o);
        } catch (JSONException e) {
            LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
        }
    }
    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // Parsing runs before the listener check. A bad reply therefore still goes through
            // onFailure, which checks for null itself.
            JSONObject json = new JSONObject(result);
            if (mListener != null) {
                // optString gives "" when key is absent, so a reply such as {} still reaches
                // onFindVcodeSuccess, with an empty key.
                mListener.onFindVcodeSuccess(json.optString("key"));
            }
        } catch (JSONException e) {
            LogUtil.error(FindPwdVcodeBiz.class, e.getMessage());
            // A malformed reply becomes a failure with code 500 and the no_content_data string.
            onFailure(App.getInstance().getString(R.string.no_content_data),
                    500, requestCode);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFindVcodeFail(error, errorCode);
        }
    }

    public interface OnFindPwdVCListener {
        void onFindVcodeSuccess(String key);
        void onFindVcodeFail(String error, int errorNo);
    }
}
