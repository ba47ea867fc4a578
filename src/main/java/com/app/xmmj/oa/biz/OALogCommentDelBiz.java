/*
 * Deletes one log comment by id, posting code "1056" through doOAPost, and tells the Callback only
 * whether a response or a failure came back.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OALogCommentDelBiz extends HttpBiz {


    public interface Callback {
        void onSuccess();

        void onFailure(String result, int resultCode);
    }

    private Callback mCallback;

    public OALogCommentDelBiz(Callback callback) {
        mCallback = callback;
    }

    public void delLogComment(String id) {
        JSONObject jo = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jo.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jo.put("company_id", daoSharedPreferences.getCompanyId());
            }
            // The "" + id concatenation turns a null id into the text "null", so this check passes
            // for null. Under org.json, putting a null id then leaves the key out.
            if (!TextUtils.isEmpty("" + id)) {
                jo.put("id", id);
            }
            doOAPost("1056", jo);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {
        // The reply body is not read; any response counts as success.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(result, errorCode);
        }
    }
}
