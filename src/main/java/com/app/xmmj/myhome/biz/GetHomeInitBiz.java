/*
 * Posts a home's name, address, member ids, home id, removed ids, coordinates and optional
 * picture, together with the current token, to Home_create. The server's raw reply or error goes
 * to the Callback set in the constructor. Both HttpBiz hooks do nothing when that callback is
 * null.
 */
package com.app.xmmj.myhome.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package com.app.xmmj.myhome.biz
 * @ClassName: GetHomeInitBiz
 * @Description: 创建家庭接口
 */
public class GetHomeInitBiz extends HttpBiz {
    private Callback mCallback;

    /**
     * Every argument is sent as the string the caller gives. Only homeHeadPic is tested before it
     * is added.
     */
    public void request(String homeName, String address, String memberIds, String homeId, String removeIds, String homeHeadPic, String longitude, String latitude) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("name", homeName);
            // pic_url is written only when a picture string was given, so a null or empty
            // homeHeadPic leaves the key out of the body.
            if (!TextUtils.isEmpty(homeHeadPic)) {
                object.put("pic_url", homeHeadPic);
            }
            object.put("address", address);
            object.put("member_ids", memberIds);
            object.put("home_id", homeId);
            object.put("remove_id", removeIds);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
            doOInPost("YSY/MemberLapp/Home_create", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode, int requestCode) {
        if (mCallback != null) {
            // The server's error code becomes the callback's status argument, and the request code
            // is dropped.
            mCallback.onFailure(errorMsg, errorCode);
        }
    }

    public GetHomeInitBiz(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String msg, int status);
    }
}
