/*
 * Posts a new information entry (name, contact phone, content, keyword, logo and album photos)
 * with the current token, then reports success or failure to an OnCreateListener. Optional fields
 * are added only when non-empty, and the album goes out as an array of photo ids. A successful
 * response is reported without parsing its body.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewsBiz extends HttpBiz {

    private OnCreateListener mOnCreateListener;

    public CreateNewsBiz(OnCreateListener listener) {
        mOnCreateListener = listener;
    }

    /**
     * newsName is tested with equals(""), so it must not be null. The other text fields may be
     * null or empty and are then omitted. photoList must not be null.
     */
    public void request(String newsName, String phone, String newsContent, String keyword, String logo, List<AlbumInfo> photoList) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            //信息名称
            if (!newsName.equals("")) {
                jsonData.put("news_name", newsName);
            }

            //联系方式
            if (!TextUtils.isEmpty(phone)) {
                jsonData.put("phone", phone);
            }

            //信息描叙
            if (!TextUtils.isEmpty(newsContent)) {
                jsonData.put("news_content", newsContent);
            }

            //关键字
            if (!TextUtils.isEmpty(keyword)) {
                jsonData.put("keyword", keyword);
            }

            //logo照片
            if (!TextUtils.isEmpty(logo)) {
                jsonData.put("logo", logo);
            }

            //相册
            JSONArray imgArray = new JSONArray();
            // Index i of the array holds the id of photo i, so the server receives the album in
            // list order.
            for (int i = 0; i < photoList.size(); i++) {
                imgArray.put(i, photoList.get(i).id);
            }
            jsonData.put("img", imgArray);

            doOInPost("News/MyNews/createNews", jsonData);
        } catch (JSONException e) {
        }
    }

    /**
     * The body and requestCode are ignored; reaching this hook is taken as success.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnCreateListener != null) {
            mOnCreateListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mOnCreateListener != null) {
            mOnCreateListener.onCreateFail(response, errorCode);
        }
    }

    public interface OnCreateListener {

        void onCreateOk();

        void onCreateFail(String errMsg, int dataCode);

    }
}
