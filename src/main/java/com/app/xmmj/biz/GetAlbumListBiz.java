/*
 * Fetches an album list from Communication/Album/albumList and hands the parsed AlbumInfo list to
 * a caller-supplied listener. request builds a JSON body with the token and an optional member id
 * and posts it. The inherited HttpBiz machinery later calls onResponse or onFailure, which forward
 * to the listener.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbumListBiz extends HttpBiz {
    
    public interface OnGetListener {
        void onSuccess(List<AlbumInfo> list);

        void onFail(String error, int code);
    }

    private OnGetListener mListener;

    public GetAlbumListBiz(OnGetListener listener) {
        this.mListener = listener;
    }

    public void request(String memberid) {
        JSONObject jsonObject = new JSONObject();

        try {
            // An empty or null member id leaves the member_id key out of the body entirely rather
            // than sending an empty value.
            if (!TextUtils.isEmpty(memberid))
                jsonObject.put("member_id", memberid);

            jsonObject.put("key", getCurrentTokenCode());
            doOInPost("Communication/Album/albumList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With a null listener the response is not parsed at all and is dropped.
        if (mListener != null) {
            List<AlbumInfo> list = parseList(result, new TypeToken<List<AlbumInfo>>() {}.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
