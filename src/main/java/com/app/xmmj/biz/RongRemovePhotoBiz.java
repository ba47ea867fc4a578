/*
 * Removes several album items in one request at "Communication/Album/removePhoto". The ids are
 * sent as a JSON array under "items", and the token comes from getCurrentTokenInfo.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongRemovePhotoBiz extends HttpBiz {
    private OnRemoveListener mListener;

    public RongRemovePhotoBiz(OnRemoveListener listener){
        mListener = listener;
    }

    public interface OnRemoveListener{
        void onRemoveSuccess();
        void onRemoveFail(String error, int code);
    }

    public void request(ArrayList<String> videoIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            JSONArray items = new JSONArray();
            videoIds.toArray();
            // Copies the ids in list order, so ["7","9"] becomes items ["7","9"], and an empty
            // list sends an empty array. A null list ends in a NullPointerException, which the
            // JSONException catch does not handle.
            for (int i=0;i<videoIds.size();i++){
                items.put(i,videoIds.get(i));
            }
            json.put("items",items);
            doOInPost("Communication/Album/removePhoto",json);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener!=null){
            mListener.onRemoveSuccess();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener!=null){
            mListener.onRemoveFail(error,code);
        }
    }
}
