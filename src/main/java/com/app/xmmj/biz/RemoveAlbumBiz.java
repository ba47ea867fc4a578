/*
 * Removes one album by id at "Communication/Album/removeAlbum", sending the current token as
 * "key". The raw response text and code go to onSuccess, and failures go to onFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAlbumBiz extends HttpBiz {
    private OnRemoveListener mListener;

    public RemoveAlbumBiz(OnRemoveListener listener){
        mListener = listener;
    }

    public interface OnRemoveListener{
        void onSuccess(String response, int code);
        void onFail(String error, int code);
    }

    public void request(String albumId){
        JSONObject json = new JSONObject();
        // doOInPost sits inside the try, so if building the body throws, no request is sent and
        // nothing is logged or reported to the listener.
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            json.put("album_id",albumId);
            doOInPost("Communication/Album/removeAlbum",json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener!=null){
            mListener.onSuccess(response,code);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onFail(error,code);
        }
    }
}
