/*
 * Sends privacy setting changes in two groups, both to the same endpoint. request covers ten flags
 * about strangers and friends, and requestFans covers four look_ flags. Each flag is put only when
 * its string is non-empty, so a caller can change a subset and leave the rest out. The inherited
 * callbacks then notify UpdatePrivacyListener, which cannot tell which of the two methods
 * finished.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingUpdatePrivacyBiz extends HttpBiz {
    public interface UpdatePrivacyListener {
        void onSuccess();

        void onFail(String msg, int statusCode);
    }

    private UpdatePrivacyListener mListener;

    public SettingUpdatePrivacyBiz(UpdatePrivacyListener listener) {
        mListener = listener;
    }

    /**
     * Every argument is a string, while PrivacyBean stores these flags as ints. Int values must
     * therefore be converted first, for example with String.valueOf(bean.nearby).
     */
    public void request(String nearby, String meminfo_to_stranger, String receive_msg_from_stranger,
                        String is_friend_phone, String chat_with_true_name, String friend_to_realname,
                        String stranger_to_card, String stranger_to_work, String stranger_to_circle, String stranger_to_photo) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Example: request("1", null, "", …) with the rest null posts only key and nearby.
            // meminfo_to_stranger and receive_msg_from_stranger are left out rather than sent
            // empty.
            if (!TextUtils.isEmpty(nearby)) {
                js.put("nearby", nearby);
            }
            if (!TextUtils.isEmpty(meminfo_to_stranger)) {
                js.put("meminfo_to_stranger", meminfo_to_stranger);
            }
            if (!TextUtils.isEmpty(receive_msg_from_stranger)) {
                js.put("receive_msg_from_stranger", receive_msg_from_stranger);
            }
            if (!TextUtils.isEmpty(is_friend_phone)) {
                js.put("is_friend_phone", is_friend_phone);
            }
            if (!TextUtils.isEmpty(chat_with_true_name)) {
                js.put("chat_with_true_name", chat_with_true_name);
            }
            if (!TextUtils.isEmpty(friend_to_realname)) {
                js.put("friend_to_realname", friend_to_realname);
            }
            if (!TextUtils.isEmpty(stranger_to_card)) {
                js.put("stranger_to_card", stranger_to_card);
            }
            if (!TextUtils.isEmpty(stranger_to_work)) {
                js.put("stranger_to_work", stranger_to_work);
            }
            if (!TextUtils.isEmpty(stranger_to_circle)) {
                js.put("stranger_to_circle", stranger_to_circle);
            }
            if (!TextUtils.isEmpty(stranger_to_photo)) {
                js.put("stranger_to_photo", stranger_to_photo);
            }

            // When every argument is null or empty, the body carries only the key.
            doOInPost("Member/Account/memPrivate", js);
        } catch (JSONException e) {

        }
    }


    /**
     * Follows the same pattern as request but for the four look_ fields, and posts to the same
     * endpoint.
     */
    public void requestFans(String look_card, String look_work, String look_all_moments,
                            String look_album) {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(look_card)) {
                js.put("look_card", look_card);
            }
            if (!TextUtils.isEmpty(look_work)) {
                js.put("look_work", look_work);
            }
            if (!TextUtils.isEmpty(look_all_moments)) {
                js.put("look_all_moments", look_all_moments);
            }
            if (!TextUtils.isEmpty(look_album)) {
                js.put("look_album", look_album);
            }

            doOInPost("Member/Account/memPrivate", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null or empty body gives no callback.
        if (!TextUtils.isEmpty(result)) {
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
