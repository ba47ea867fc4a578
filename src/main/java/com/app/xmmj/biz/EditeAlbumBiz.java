/*
 * Posts the current token code and album fields to the Communication/Album/editAlbum endpoint, and
 * reports to an OnEditeListener. On success the listener gets the raw result and request code; on
 * failure it gets the error text and code.
 */
package com.app.xmmj.biz;

import org.json.JSONException;
import org.json.JSONObject;

public class EditeAlbumBiz extends HttpBiz {

    private OnEditeListener mListener;
    public EditeAlbumBiz(OnEditeListener l) {
        mListener = l;
    }

    /**
     * The parameter order does not match the body: id is sent as album_id and ids as photo_id,
     * followed by description, style and name.
     */
    public void request(String id, String description, String style, String name, String ids) {
        JSONObject o = new JSONObject();
        try {
            o.put("key", getCurrentTokenCode());
            o.put("album_id", id);
            o.put("photo_id", ids);
            o.put("description", description);
            o.put("style", style);
            o.put("name", name);
            doOInPost("Communication/Album/editAlbum", o);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // requestCode is passed on so callers can match the response.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnEditeListener {
        void onSuccess(String result, int url_id);
        void onFail(String error, int errorNo);
    }
}
