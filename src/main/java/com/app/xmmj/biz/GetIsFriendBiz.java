/*
 * Asks whether the current user is friends with a given member and reports the is_friend flag and
 * the member's name as strings. request posts member_id and the token code. onResponse reads the
 * two fields from the body and calls onAddSuccess, while failures go to onAddFail.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIsFriendBiz extends HttpBiz {
    private OnIsListener mListener;

    public GetIsFriendBiz(OnIsListener listener) {
        mListener = listener;
    }

    public void request(String member_id) {
        JSONObject params = new JSONObject();

        try {
            // A null or empty member_id is left out, and the request is still posted with only the
            // key.
            if (!TextUtils.isEmpty(member_id)) {
                params.put("member_id", member_id);
            }
            params.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(GetIsFriendBiz.class, e.getMessage());
        }

        doOInPost("Communication/Friends/friendRelation", params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                // optString yields an empty string for a missing field, so absent values arrive as
                // empty strings rather than null.
                mListener.onAddSuccess(jsonObject.optString("is_friend").toString(),
                        jsonObject.optString("member_name").toString());
            } catch (JSONException e) {
                // Invalid JSON is only printed; no callback follows.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(error, errorCode);
        }
    }

    public interface OnIsListener {
        void onAddSuccess(String isfriend,String membername);

        void onAddFail(String error, int statusCode);
    }

}
