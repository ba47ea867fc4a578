/*
 * Deletes a saved address by id for the logged-in user and tells the listener whether the server
 * accepted it.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *生活服务：删除地址
 */
public class CityDeleAddressBiz extends HttpBiz {

    public interface OnDeleAddressListener {
        void onSuccess();
        void onFail(String info, int flag);
    }

    private OnDeleAddressListener mListener;

    public CityDeleAddressBiz(OnDeleAddressListener listener) {
        mListener = listener;
    }

    /**
     * The body holds only the token and the address_id to remove.
     */
    public void request(String address_id){
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("address_id",address_id);
            doOInPost("Member/MemberAddress/addressDel",object);
        }catch (JSONException e){
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {
        // A null reply is treated as no success and triggers neither callback.
        boolean success = info != null;
        if (mListener!=null&&success){
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            // The error code reaches the listener as its flag argument.
            mListener.onFail(info,errorCode);
        }
    }
}
