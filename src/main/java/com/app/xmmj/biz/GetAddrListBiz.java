/*
 * Fetches the member's address list by posting the token info to the member_address address_list
 * operation. The reply is parsed into a List of AddressInfo and handed to an
 * OnGetAddrListListener. On failure the listener gets the error text and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.AddressInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddrListBiz extends HttpBiz {

    private OnGetAddrListListener mListener;

    public GetAddrListBiz(OnGetAddrListListener l) {
        mListener = l;
    }

    public void request() {
        JSONObject o = new JSONObject();
        try {
            // The body holds only the key, taken from getCurrentTokenInfo.
            o.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doPost("index.php?act=member_address&op=address_list", o);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic type List<AddressInfo> at
            // runtime, which erasure would otherwise lose. That type is what parseList uses to
            // build the list, and the list is built only when a listener is set.
            List<AddressInfo> data = parseList(result, new TypeToken<List<AddressInfo>>() {}.getType());
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnGetAddrListListener {
        void onSuccess(List<AddressInfo> data);
        void onFail(String error, int errorNo);
    }
}
