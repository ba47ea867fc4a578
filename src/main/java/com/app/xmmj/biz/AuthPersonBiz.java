/*
 * Submits personal identity verification. The name, home address, ID number and four picture
 * references are posted with a token, and the listener only hears of success or gets the failure
 * message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人认证
 */
public class AuthPersonBiz extends HttpBiz {

    public interface OnAddCartListener {
        void onAddSuccess();

        void onAddFail(String msg, int code);
    }

    private OnAddCartListener mListener;

    public AuthPersonBiz(OnAddCartListener listener) {
        this.mListener = listener;
    }

    public void request(String name,String home_address,String id_card,String  id_front_pic,String id_back_pic,String hand_front_pic,String hand_back_pic) {
        JSONObject json = new JSONObject();
        try {
            // Uses the token info value, not the token code used by the address calls; both are
            // read from DaoSharedPreferences.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("name", name);
            json.put("home_address",home_address);
            json.put("id_card", id_card);
            // The four picture arguments are plain strings sent as they are; this class uploads
            // nothing.
            json.put("id_front_pic", id_front_pic);
            json.put("id_back_pic", id_back_pic);
            json.put("hand_front_pic", hand_front_pic);
            json.put("hand_back_pic",hand_back_pic);
            doPost("index.php?act=member_auth&op=memberAuth", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        if (mListener != null) {
            // The reply content is not passed on.
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(msg, code);
        }
    }

}
