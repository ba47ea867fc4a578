/*
 * Posts the stored token, the company id and a member id to the /oa/v1.0/1016 path. The reply is
 * parsed into an OAAnnouncementDetailsBean for the OnListener, and failures pass the message and
 * code through. Neither request nor the callbacks touch the loading indicator.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAnnouncementDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDepartmentNameBiz extends HttpBiz {
    private OnListener mListener;

    public GetDepartmentNameBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String member_id) {
        JSONObject obj = new JSONObject();
        try {
            // Token and company id are put with no empty checks, so empty strings are sent as they
            // are and null values leave the names out.
            obj.put("key",DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("company_id",DaoSharedPreferences.getInstance().getCompanyId());
            obj.put("member_id",member_id);
            doOInPost("/oa/v1.0/1016", obj);
        } catch (JSONException e) {

        }
    }



    @Override
    public void onResponse(String response, int requestCode) {
        if(mListener != null){
            // The reply is read into the announcement-details bean type, and onSuccess carries it
            // as that type.
            OAAnnouncementDetailsBean details = parse(response, OAAnnouncementDetailsBean.class);
            mListener.onSuccess(details);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if(mListener != null){
            mListener.onFail(msg, code);
        }
    }



    public interface OnListener {
        void onSuccess(OAAnnouncementDetailsBean details);

        void onFail(String msg, int code);
    }
}
