/*
 * Fetches the default address from Member/MemberAddress/getDefaultAddress and hands it to the
 * listener as an AddressInfo. It is the one request among these classes sent with doPost instead
 * of doOInPost, and its body holds only the token.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDefaultAddrBiz extends HttpBiz {

    public interface OnGetDefaultAddrListener {
        void onSuccess(AddressInfo addressInfo);

        void onFail(String error, int code);
    }

    private OnGetDefaultAddrListener mListener;

    public GetDefaultAddrBiz(OnGetDefaultAddrListener listener) {
        this.mListener = listener;
    }

    public void request() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doPost("Member/MemberAddress/getDefaultAddress", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse maps the whole result to one AddressInfo; with a null listener nothing is
            // parsed.
            AddressInfo addressInfo = parse(result, AddressInfo.class);
            mListener.onSuccess(addressInfo);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }

}
