/*
 * Posts a member id and a set of group ids to the OA endpoint "11601" and forwards the raw reply,
 * or the error message and code, to the OnListener.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容简述：设置/取消 花名册成员和职位
 */

public class ChangeRosterMemberOfficeBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(String data);
        void onFail(String msg, int code);
    }
    private OnListener mListener;

    public ChangeRosterMemberOfficeBiz(OnListener l) {
        this.mListener = l;
    }

    public void request(String company_id,String ids,String member_id){
        JSONObject json = new JSONObject();
        try {
            // The token is put even when empty, but company_id is added only when non-empty.
            // group_ids and member_id are sent as strings exactly as the caller built them.
            json.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(company_id)) {
                json.put("company_id",company_id);
            }
            json.put("group_ids",ids);
            json.put("member_id",member_id);
            doOAPost("11601",json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if (null != mListener){
            mListener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (null != mListener){
            mListener.onFail(msg,errorCode);
        }
    }
}
