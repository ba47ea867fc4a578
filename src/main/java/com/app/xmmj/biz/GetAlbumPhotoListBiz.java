/*
 * Requests one page of photos for an album from Communication/Album/photoList and reports the
 * photos together with a separate "img" string to the listener. The response is read as a JSON
 * object whose "album" field holds the photo array and whose "img" field is passed through as
 * text.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.AlbumPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbumPhotoListBiz extends HttpBiz {
    
    public interface OnGetListener {
        void onSuccess(List<AlbumPhoto> list,String img);

        void onFail(String error, int code);
    }

    private OnGetListener mListener;

    public GetAlbumPhotoListBiz(OnGetListener listener) {
        this.mListener = listener;
    }

    public void request(String albumid,int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("key", getCurrentTokenCode());
            jsonObject.put("pagenum", pageNum);
            // The body carries a fixed page size of 50.
            jsonObject.put("pagesize", 50);
            jsonObject.put("album_id", albumid);
            doOInPost("Communication/Album/photoList", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            // The result is parsed as an object before the listener check, so a malformed body is
            // caught below and neither listener callback runs.
            JSONObject object=new JSONObject(result);
            if (mListener != null) {
                // optString yields an empty string when "album" or "img" is absent.
                List<AlbumPhoto> list = parseList(object.optString("album"), new TypeToken<List<AlbumPhoto>>() {}.getType());
                mListener.onSuccess(list,object.optString("img"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
