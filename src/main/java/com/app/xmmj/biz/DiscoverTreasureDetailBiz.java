/*
 * Fetches one record from the Communication/TreasurePacket/treasureInfo endpoint by id. The
 * response is parsed into a DiscoverTreasureDetailBean and handed to an OnCallbackListener. The
 * token is optional, so the request can also be sent without one.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.DiscoverTreasureDetailBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverTreasureDetailBiz extends HttpBiz {

    private OnCallbackListener listener;
    public DiscoverTreasureDetailBiz(OnCallbackListener l) {
        listener = l;
    }

    public void request(String id) {

        JSONObject o = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // TextUtils.isEmpty is true for both null and "". When no token info is stored, the
            // key field is left out and only the id is sent.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                o.put("key", dao.getCurrentTokenInfo());
            }
            o.put("id", id);
            doOInPost("Communication/TreasurePacket/treasureInfo", o);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            // Parsing happens only when a listener is set, so a response with no listener is never
            // parsed.
            DiscoverTreasureDetailBean data = parse(result, DiscoverTreasureDetailBean.class);
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onFailure(error, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(DiscoverTreasureDetailBean bean);
        void onFailure(String error, int errorNo);
    }
}
