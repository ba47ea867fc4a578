/*
 * Loads the user's index data by reading the same response twice. The body is first parsed into a
 * MyIndex, then reread as a JSONObject so its myservice array can be parsed into ShopType items
 * stored in the MyIndex items field. request posts only the token via doPost, and failures from
 * either the HTTP layer or the JSON reread reach onGetFail.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.MyIndex;
import com.app.xmmj.bean.ShopType;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyIndexBiz extends HttpBiz {
    private OnMyListener mListener;

    public interface OnMyListener {
        void onGetFail(String error, int code);

        void onGetSuccess(MyIndex myIndex);
    }

    public GetMyIndexBiz(OnMyListener onListener) {
        this.mListener = onListener;
    }

    public void request() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            doPost("index.php?act=my&op=index", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            try {
                // MyIndex is parsed from the full body first; its items field is then overwritten
                // by the separate myservice parse below, so the order of these steps matters.
                MyIndex myIndex = parse(content, MyIndex.class);
                JSONObject jsonObject = new JSONObject(content);
                myIndex.items = parseList(jsonObject.optString("myservice"), new TypeToken<List<ShopType>>() {
                }.getType());
                this.mListener.onGetSuccess(myIndex);
            } catch (JSONException e) {
                e.printStackTrace();
                this.mListener.onGetFail(e.getMessage(), requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onGetFail(error, errorCode);
        }
    }
}
