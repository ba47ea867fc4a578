/*
 * Looks up a member by phone number at "Communication/Friends/searchMember" and parses the reply
 * into a UserInfo for the listener.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMemberBiz extends HttpBiz {
    private OnSearchListener mListener;

    public SearchMemberBiz(OnSearchListener listener){
        mListener = listener;
    }

    public interface OnSearchListener{
        void onSearchSuccess(UserInfo info);
        void onSearchFail(String error, int code);
    }


    public void request(String phone) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // Unlike the optional fields in sibling requests, the phone number has no emptiness
            // check and is put as given.
            json.put("phone", phone);
            doOInPost("Communication/Friends/searchMember",json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener!=null){
            // Parsing happens only when a listener exists, so with no listener the reply is
            // discarded unread.
            UserInfo info = parse(response,UserInfo.class);
            mListener.onSearchSuccess(info);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onSearchFail(error,code);
        }
    }
}
