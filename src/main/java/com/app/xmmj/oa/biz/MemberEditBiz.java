/*
 * Changes the level of members. request reads the token and company id from the shared-preferences
 * cache and posts them with the level and member ids. The raw reply string goes to onSuccess
 * without parsing, and failure messages and codes go to onFail unchanged.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberEditBiz extends HttpBiz{
    public interface OnListener {
        void onSuccess(String response);

        void onFail(String error, int statusCode);
    }

    private OnListener mListener;

    public MemberEditBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * member_id is sent under the plural key member_ids exactly as given; no splitting or joining
     * happens here.
     */
    public void request(String level,String member_id) {
        JSONObject jo = new JSONObject();
        try {
            // 认证key(必传)
            DaoSharedPreferences cache = DaoSharedPreferences.getInstance();
            // Key and company id are put without the emptiness checks used in several sibling
            // classes.
            String key = cache.getCurrentTokenInfo();
            String company_id = cache.getCompanyId();
            jo.put("key", key);
            jo.put("company_id", company_id);
            jo.put("level", level);
            jo.put("member_ids", member_id);
            doOInPost("Api/Level/editLevelMembers", jo);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null){
            mListener.onSuccess(response);
        }

    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null){
            mListener.onFail(error,errorCode);
        }
    }
}
