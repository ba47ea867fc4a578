/*
 * Asks "Communication/Friends/friendRelation" about the friend relation between the current user
 * and another member, whose id is sent under "member_id". onResponse reads only the "is_friend"
 * field from the reply and hands it on as a string.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RongIsFriendRelationBiz extends HttpBiz {
    private OnIsFriendRelationListener mListener;

    public RongIsFriendRelationBiz(OnIsFriendRelationListener listener){
        mListener = listener;
    }

    public interface OnIsFriendRelationListener{
        void onAcceptSuccess(String response);
        void onAcceptFail(String error, int code);
    }

    public void request(String im_id) {
        JSONObject json = new JSONObject();
        try {
            // An empty or null id omits "member_id", and the request is still sent with only the
            // token.
            if (!TextUtils.isEmpty(im_id)) {
                json.put("member_id", im_id);
            }

            json.put("key", getCurrentTokenCode());
        } catch (JSONException e) {
            LogUtil.error(RongIsFriendRelationBiz.class, e.getMessage());
        }
        doOInPost("Communication/Friends/friendRelation", json);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // If the reply is not a JSON object, the JSONException is caught and its stack printed.
        // Neither listener callback fires in that case, so the caller gets no answer at all.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            if (mListener != null) {
                // optString returns "" when "is_friend" is missing and converts numbers or
                // booleans to text. For example, {"is_friend":1} yields "1".
                mListener.onAcceptSuccess(jsonObject.optString("is_friend"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onAcceptFail(error,code);
        }
    }
}
