/*
 * Posts a registration application for a member account under a company and passes the raw reply
 * text to the OnListener given at construction.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRegVcBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String info, int flag);

        void onFail(String info, int flag);
    }


    private OnListener mListener;

    public ApplyRegVcBiz(OnListener listener) {
        mListener = listener;
    }


    /**
     * account is sent as member_name and company_id as huid; type is added only in the non-OA
     * case, e.g. is_oa false gives three keys, true gives two.
     */
    public void request(String account,String company_id,boolean is_oa) {

        JSONObject object = new JSONObject();
        try {
            object.put("member_name",account);
            object.put("huid",company_id);
            if (!is_oa) {
                object.put("type","1");
            }
            doOInPost("Home/Member/vcRegApply", object);
        } catch (JSONException e) {
        }

    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            // Here flag carries the request code, while onFail below receives the error code in
            // the same position.
            mListener.onSuccess(info,requestCode);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(info,errorCode);
        }
    }
}
