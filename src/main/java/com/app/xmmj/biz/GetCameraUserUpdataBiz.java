/*
 * Sends a share-member update to YSY/MemberLapp/Device_share_member_update for one member,
 * company, status and type, all taken verbatim from the caller. The raw response string reaches
 * the listener's onSuccess, and failures arrive with the server's error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraUserUpdataBiz extends HttpBiz {

    public interface OnListener {
        public void onSuccess(String list);

        public void onFail(String error, int code);
    }

    private OnListener mListener;

    public GetCameraUserUpdataBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String member_id,String company_id,String status,String type) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("member_id",member_id);
            // The company id goes out under the key "company", not "company_id" as in the device
            // list requests.
            jsonObject.put("company",company_id);
            jsonObject.put("status",status);
            // None of the four arguments is checked before it is added to the body.
            jsonObject.put("type",type);

            doOInPost("YSY/MemberLapp/Device_share_member_update", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
