/*
 * Posts one comment or reply on an approval record to the OA endpoint "1149" and signals the
 * Callback. On success the reply text is discarded, so onSuccess carries no data. On failure the
 * message and code are passed on.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveSendTrackBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    public void request(String content, String data_id, String replyMemberId, String replyCommentId) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences preferences = DaoSharedPreferences.getInstance();
            String tokenInfo = preferences.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(tokenInfo)) {
                json.put("key", tokenInfo);
            }

            String companyId = preferences.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                json.put("company_id", companyId);
            }

            // content, data_id and both reply ids are put unconditionally, unlike the token and
            // company id above. A null reply id is left out of the body by JSONObject.put, while
            // an empty one is sent as an empty string.
            json.put("content", content);
            json.put("data_id", data_id);
            json.put("reply_member_id", replyMemberId);
            json.put("reply_comment_id", replyCommentId);

            doOAPost("1149", json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != mCallback) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mCallback) {
            mCallback.onFailure(msg, errorCode);
        }
    }

    public ApproveSendTrackBiz(Callback callback) {
        this.mCallback = callback;
    }
}
