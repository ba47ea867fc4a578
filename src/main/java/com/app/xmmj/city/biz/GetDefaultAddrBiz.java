/*
 * Loads the member's default delivery address. The body holds only the current token code and is
 * posted to Member/MemberAddress/getDefaultAddress. A non-empty reply is parsed into an
 * AddressInfo for onSuccess, and transport failures go to onFail with their message and code.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.biz.HttpBiz;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDefaultAddrBiz extends HttpBiz {


    private OnGetDefaultAddrListener mListener;

    public GetDefaultAddrBiz(OnGetDefaultAddrListener listener){
        mListener = listener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            object.put("key", getCurrentTokenCode());
            // No address id is needed, because the server picks the address from the token alone.
            doOInPost("Member/MemberAddress/getDefaultAddress", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (!TextUtils.isEmpty(response)) {
            // Whatever parse returns, including null, is handed to onSuccess without a check.
            AddressInfo bean  = parse(response, AddressInfo.class);
            if (mListener != null)
                mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(message, errorCode);
    }

    public interface OnGetDefaultAddrListener{
        public void onSuccess(AddressInfo info);
        public void onFail(String msg, int code);
    }
}
