/*
 * Lists DiscoverMyGetTreasureRecordBean records page by page. request builds a body with an
 * optional token plus pagenum and pagesize, and posts it via doOInPost. onResponse parses the
 * whole body into a typed list for the listener, while errors from the HTTP layer are forwarded
 * unchanged.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.DiscoverMyGetTreasureRecordBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyGetTreasureRecordListBiz extends HttpBiz {
    /**
     * Plays the same role as mListener in the sibling classes: it may be null, and both callbacks
     * check it first.
     */
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        /**
         * This onFailure belongs to the listener interface; it is separate from the HttpBiz
         * onFailure override below, which forwards to it.
         */
        void onFailure(String error, int code);

        void onSuccess(List<DiscoverMyGetTreasureRecordBean> list);
    }

    public GetMyGetTreasureRecordListBiz(OnCallbackListener onCallbackListener) {
        this.listener = onCallbackListener;
    }

    public void request(int pagenum, int pagesize) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            // the token is only sent when one is stored
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                object.put("key", sp.getCurrentTokenInfo());
            }
            // pagenum and pagesize are always added, even when the key is left out, and neither
            // value is range-checked.
            object.put("pagenum", pagenum);
            object.put("pagesize", pagesize);
            doOInPost("Communication/TreasurePacket/treasureInList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.listener != null) {
            // The anonymous TypeToken keeps the bean element type so parseList can produce typed
            // items from the full body.
            List<DiscoverMyGetTreasureRecordBean> streams = parseList(content, new TypeToken<List<DiscoverMyGetTreasureRecordBean>>() {
            }.getType());
            this.listener.onSuccess(streams);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.listener != null) {
            this.listener.onFailure(error, errorCode);
        }
    }
}
