/*
 * Fetches one member's details. request posts the stored token and the member id through the
 * inherited doOInPost. The inherited HTTP flow then calls either onResponse or onFailure, which
 * hand the parsed MemberDetail or the error to the listener given at construction.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.MemberDetail;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMemberDetailNewBiz extends HttpBiz {
    /**
     * Set once in the constructor and may be null; each callback checks it first, so a null
     * listener turns both callbacks into no-ops.
     */
    private OnGetMemberListener mListener;

    public interface OnGetMemberListener {
        void onGetFail(String error, int code);

        void onGetSuccess(MemberDetail detail);
    }

    public GetMemberDetailNewBiz(OnGetMemberListener onGetMemberListener) {
        this.mListener = onGetMemberListener;
    }

    public void request(String memberId) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // The key comes from getCurrentTokenCode here, not from getCurrentTokenInfo, which
            // most sibling requests use.
            object.put("key", sp.getCurrentTokenCode());
            object.put("member_id", memberId);
            doOInPost("Communication/Index/memberDetails", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The detail goes to the listener exactly as parse returns it, with no null check in
            // between.
            MemberDetail detail = parse(content, MemberDetail.class);
            this.mListener.onGetSuccess(detail);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onGetFail(error, errorCode);
        }
    }
}
