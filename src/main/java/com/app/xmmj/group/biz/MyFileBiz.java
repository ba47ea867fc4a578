/*
 * Lists MyFileEntity items page by page. request sends the token, a limit of 20 and, for positive
 * pages, the page number through doOAPost under the code "1008" rather than a path. onResponse
 * parses a non-empty reply as a JSON array and passes the list to the Callback.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.entity.MyFileEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFileBiz extends HttpBiz {


    public interface Callback {

        void onSuccess(List<MyFileEntity> list);

        void onFailure(String msg, int code);
    }

    private Callback mCallback;

    public MyFileBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(int page) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            obj.put("limit", 20);
            // A page of 0 or below omits the key: request(0) sends only the token and limit 20,
            // while request(2) also sends page 2.
            if (page > 0) {
                obj.put("page", page);
            }
            doOAPost("1008", obj);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // An empty reply reaches no callback; there is no fallback empty list as in
        // GroupNewPeopleBiz.
        if (!TextUtils.isEmpty(response)) {

            List<MyFileEntity> myFileEntities = parseList(response,new TypeToken<ArrayList<MyFileEntity>>(){}.getType());
            // Parsing happens even when no callback is set; only delivery checks for null.
            if (mCallback!=null){
                mCallback.onSuccess(myFileEntities);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(error, errorCode);
        }
    }
}
