/*
 * Sends an auth notice for a member and type by posting through doOAPost with the code "1161", and
 * reports only whether it succeeded. The request body carries the stored token and company id when
 * present. The response text is neither parsed nor passed on, so the listener's onSuccess takes no
 * arguments, while onFailure receives the message and code.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAuthInformBiz extends HttpBiz {

    private OnAuthInformListener onAuthInformListener;

    public OAAuthInformBiz(OnAuthInformListener onAuthInformListener){
        this.onAuthInformListener = onAuthInformListener;
    }


    /**
     * @param memberId 成员id
     * @param type 类型
     */
    public void request( String memberId,String type){
        JSONObject jsonObject = new JSONObject();
        try{

            DaoSharedPreferences pref = DaoSharedPreferences.getInstance();
            String currentTokenInfo = pref.getCurrentTokenInfo();
            if (!TextUtils.isEmpty(currentTokenInfo)) {
                jsonObject.put("key", currentTokenInfo);
            }
            String companyId = pref.getCompanyId();
            if (!TextUtils.isEmpty(companyId)) {
                jsonObject.put("company_id", companyId);
            }

            // Both member_id and type are optional, and an empty or null value is simply left out.
            // request(null, null) still posts a body with just the session fields.
            if(!TextUtils.isEmpty(memberId)){
                jsonObject.put("member_id",memberId);
            }
            if(!TextUtils.isEmpty(type)){
                jsonObject.put("type",type);
            }

            doOAPost("1161",jsonObject);
        }catch (JSONException e){

        }

    }

    @Override
    public void onFailure(String result, int errorCode,int requestCode) {
        if(onAuthInformListener != null){
            onAuthInformListener.onFailure(result, errorCode);
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if(onAuthInformListener != null){
            onAuthInformListener.onSuccess();
        }
    }

    public interface OnAuthInformListener{
        void onSuccess();
        void onFailure(String msg, int code);
    }
}
