/*
 * Sends a member's moment visibility settings to the server and reports the outcome to one
 * listener. request builds a JSON body from the token and three strings and posts it with
 * doOInPost. The HttpBiz overrides onResponse and onFailure then pass the raw result text to the
 * listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberMomentSetBiz extends HttpBiz {

    /**
     * Both callbacks check this for null before using it, so a null listener just discards the
     * outcome.
     */
    private OnListener mListener;

    public MemberMomentSetBiz(OnListener listener){
        this.mListener = listener;
    }

    /**
     * The values are sent as given, with no empty check. org.json removes a key whose value is
     * null, so a null argument leaves that field out of the body.
     */
    public void request(String memberId, String momentMyOpen, String momentFriendOpen){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("key",getCurrentTokenCode());
            jsonObject.put("member_id",memberId);
            jsonObject.put("moment_my_open",momentMyOpen);
            jsonObject.put("moment_friend_open",momentFriendOpen);
        }catch (JSONException e){
            // A JSONException is only logged, and the post below still goes out with the fields
            // added so far.
            LogUtil.error(MemberMomentSetBiz.class, e.getMessage());
        }
        doOInPost("Communication/Index/member_momentSet", jsonObject);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(mListener != null){
            // Success passes the request code as the second argument, while onFail passes the
            // error code, so the int in OnListener means something different in each callback.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if(mListener != null){
            mListener.onFail(result,errorCode);
        }
    }

    public interface OnListener{
        void onSuccess(String result, int what);
        void onFail(String result, int what);
    }

}
