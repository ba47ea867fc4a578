/*
 * Uploads the phone's contact list, passed in as a ready-built JSONArray, to the server. request
 * first makes sure a device UUID is stored in shared preferences. It then builds the body with the
 * token, the contacts and, on a new device, that UUID as huid. Success and failure go straight to
 * the listener without the reply being parsed.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机通讯录上传
 */
public class PhoneToNetBiz extends HttpBiz {
    private OnListener mListener;

    public PhoneToNetBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(JSONArray array) {
        JSONObject object = new JSONObject();
        String uuid=DaoSharedPreferences.getInstance().getCurrentUUID();
        // The UUID is generated and persisted once, so that later calls, including the huid lookup
        // below, read the same stored value.
        if (uuid==null) {
            uuid=UUID.randomUUID().toString();
            DaoSharedPreferences.getInstance().setCurrentUUID(uuid);
        }
        try {
            object.put("key", getCurrentTokenCode());
            if (App.getInstance().isnewdevices()) {
                object.put("huid", DaoSharedPreferences.getInstance().getCurrentUUID());
            }
            object.put("phone_list", array);
        } catch (JSONException e) {
            LogUtil.error(PhoneToNetBiz.class, e.getMessage());
        }
        doOInPost("Communication/PhoneBook/addPhoneBook", object);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onApplySuccess();
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onApplyFail(e, errorCode);
        }
    }
    public interface OnListener {
        void onApplySuccess();

        void onApplyFail(String msg, int errorCode);
    }
}
