/*
 * Adds image references to an album by posting the token, the album id and an "img" array built
 * from a list of strings, then passes the raw reply or failure to a listener.
 */
package com.app.xmmj.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlbumAddPhotoBiz extends HttpBiz {

    public interface OnAddPhotoListener {
        void onSuccess(String result, int what);

        void onFail(String result, int what);
    }

    private OnAddPhotoListener mListener;

    public MyAlbumAddPhotoBiz(OnAddPhotoListener listener) {
        this.mListener = listener;
    }

    public void request(List<String> list, String albumId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("album_id", albumId);

            // The "img" array is added only when the list has entries. A null or empty list sends
            // just key and album_id.
            if (!CollectionUtil.isEmpty(list) && list.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    // Items are appended in list order, so the array order matches the caller's
                    // list, e.g. ["a.jpg", "b.jpg"].
                    array.put(list.get(i));
                }
                jsonObject.put("img", array);
            }
            // The post is inside a try with an empty catch, so a JSON error sends nothing and no
            // callback runs.
            doOInPost("Communication/Album/addPhoto", jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Success passes the raw result with the request code, while failure passes the error
            // code instead.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }
}
