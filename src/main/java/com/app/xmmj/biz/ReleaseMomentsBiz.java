/*
 * Publishes a moment to the "Communication/Moments/AddMoments" endpoint, either with an image
 * array (requestPic) or with a video file and thumbnail (requestMovie). Both methods build a JSON
 * body with the current token under "key" and the content. Each optional field is added only when
 * it carries a value, and the body is handed to the inherited doOInPost. The reply body is never
 * read: onResponse only signals success, and onFailure forwards the error text and code.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseMomentsBiz extends HttpBiz {
    /**
     * Set once in the constructor and possibly null; both callbacks check it first, so with no
     * listener the outcome is silently dropped.
     */
    private OnReleaseMomentsListener mReleaseMoodListener;

    public ReleaseMomentsBiz(OnReleaseMomentsListener listener) {
        mReleaseMoodListener = listener;
    }

    public interface OnReleaseMomentsListener {
        void onReleaseMomentsSuccess();

        void onReleaseMomentsFail(String error, int code);
    }

    /**
     * 发布图片动态
     *
     * @param content   内容
     * @param imgs      图片地址
     * @param location  位置名称
     * @param latitude  纬度
     * @param longitude 经度
     * @param type      类型
     * @param typePart  分享位置
     */
    public void requestPic(String content, JSONArray imgs,
                           String location, float latitude, float longitude, int type,
                           String typePart) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jsonObject.put("content", content);
            // A null or empty location leaves the "location" key out entirely rather than sending
            // an empty string.
            if (!TextUtils.isEmpty(location)) {
                jsonObject.put("location", location);
            }
            // Exactly 0 counts as "no coordinate", and each axis is tested on its own. For
            // example, latitude 0 and longitude 113.3 sends only "longitude", so a real point on
            // the equator loses its latitude.
            if (latitude != 0) {
                jsonObject.put("latitude", latitude);
            }
            if (longitude != 0) {
                jsonObject.put("longitude", longitude);
            }


            // A null or empty array omits "img", so a text-only moment can also go through this
            // method.
            if (imgs != null && imgs.length() > 0) {
                jsonObject.put("img", imgs);
            }
            // A type of 0 is treated as unset and not sent.
            if (type != 0) {
                jsonObject.put("type", type);
            }
            if (!TextUtils.isEmpty(typePart)) {
                jsonObject.put("type_part", typePart);
            }
            doOInPost("Communication/Moments/AddMoments", jsonObject);
        } catch (JSONException e) {
            Log.e("HttpBiz", e.getMessage());
        }
    }

    /**
     * 发布视频动态
     *
     * @param content   内容
     * @param location  位置名称
     * @param latitude  纬度
     * @param longitude 经度
     * @param movie     视频的文件地址
     * @param movie_pic 视频缩略图
     * @param type      类型
     * @param typePart  分享位置
     */
    public void requestMovie(String content,
                             String location, double latitude, double longitude, String movie, String movie_pic,
                             int type, String typePart) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            jsonObject.put("content", content);
            if (!TextUtils.isEmpty(location)) {
                jsonObject.put("location", location);
            }
            // Same zero-means-absent rule as requestPic, but here the coordinates are doubles.
            if (latitude != 0) {
                jsonObject.put("latitude", latitude);
            }
            if (longitude != 0) {
                jsonObject.put("longitude", longitude);
            }

            // The video path and the thumbnail are checked separately, so either one can be sent
            // without the other.
            if (!TextUtils.isEmpty(movie)) {
                jsonObject.put("movie", movie);
            }
            if (!TextUtils.isEmpty(movie_pic)) {
                jsonObject.put("movie_pic", movie_pic);
            }

            if (type != 0) {
                jsonObject.put("type", type);
            }
            if (!TextUtils.isEmpty(typePart)) {
                jsonObject.put("type_part", typePart);
            }
            // Same endpoint as requestPic; the two bodies differ only in "img" versus "movie" and
            // "movie_pic".
            doOInPost("Communication/Moments/AddMoments", jsonObject);
        } catch (JSONException e) {
            Log.e("HttpBiz", e.getMessage());
        }
    }

    @Override
    public void onResponse(String response, int code) {
        // The response text and code are ignored; reaching this callback alone counts as success.
        if (mReleaseMoodListener != null) {
            mReleaseMoodListener.onReleaseMomentsSuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mReleaseMoodListener != null) {
            mReleaseMoodListener.onReleaseMomentsFail(error, code);
        }
    }
}
