/*
 * Fetches a member's detail by id and delivers it as two UserInfo objects: one parsed from the
 * whole body and one from its member field. request posts the stored token code and member_id.
 * onResponse needs the body to be a JSON object before either parse runs.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：会员详情
 */

public class GetMemberDetailBiz extends HttpBiz {
    private OnGetListener mListener;

    public GetMemberDetailBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The token comes from getCurrentTokenCode on the preferences object, not
            // getCurrentTokenInfo.
            params.put("key", dao.getCurrentTokenCode());

            params.put("member_id", memberId);

            doOInPost("Communication/Index/memberDetails", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // If the body is not a JSON object, the exception is printed and the listener receives
            // nothing.
            JSONObject json = new JSONObject(result);
            if (mListener != null) {
                mListener.onGetSuccess(parse(result, UserInfo.class),
                        parse(json.optString("member"),UserInfo.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(error, errorCode);
        }
    }

    public interface OnGetListener {
        void onGetSuccess(UserInfo userInfo, UserInfo member);

        void onGetFail(String error, int statusCode);
    }
}
