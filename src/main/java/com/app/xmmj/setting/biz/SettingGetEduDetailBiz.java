/*
 * Loads a list of education entries. request posts only the session token, and onResponse turns
 * the JSON reply into Compalin items, setting only their name, before passing the list to
 * GetEduListener.
 */
package com.app.xmmj.setting.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Compalin;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingGetEduDetailBiz extends HttpBiz {
    public interface GetEduListener {
        void onSuccess(List<Compalin> list);

        void onFail(String msg, int statusCode);
    }

    private GetEduListener mListener;

    public SettingGetEduDetailBiz(GetEduListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject js = new JSONObject();
        try {
            js.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Member/Member/getEDU", js);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (!TextUtils.isEmpty(result)) {
            List<Compalin> infos = new ArrayList<>();
            try {
                final JSONObject obj = new JSONObject(result);
                // Keys are read as "1" up to the object's key count. For example,
                // {"1":"A","2":"B"} gives two items, A and B. With {"1":"A","3":"C"} the count is
                // 2, so key "2" yields an empty name through optString and key "3" is never read.
                int len = obj.length();
                for (int i = 1; i <= len; i++) {
                    String name = obj.optString("" + i);
                    Compalin c = new Compalin();
                    c.name = name;
                    infos.add(c);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Also reached after a parse error, so the list built so far, possibly empty, is still
            // delivered to onSuccess.
            if (mListener != null) {
                mListener.onSuccess(infos);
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
