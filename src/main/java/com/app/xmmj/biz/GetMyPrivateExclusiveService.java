/*
 * Lists stores for one store class from the index.php my/myPrivateService action. request posts
 * the token and store_class_id via doPost. onResponse parses the whole body as a list of Shop for
 * the listener. Unlike its siblings, the class name has no Biz suffix, but it extends HttpBiz and
 * follows the same request and callback flow.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Shop;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPrivateExclusiveService extends HttpBiz {
    private OnListener mListener;

    public interface OnListener {
        void onFail(String error, int code);

        void onSuccess(List<Shop> list);
    }

    public GetMyPrivateExclusiveService(OnListener onListener) {
        this.mListener = onListener;
    }

    public void request(String store_class_id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            // store_class_id is sent as given, with no check for null or empty values.
            object.put("store_class_id", store_class_id);
            doPost("index.php?act=my&op=myPrivateService", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int requestCode) {
        if (this.mListener != null) {
            // The anonymous TypeToken keeps the Shop element type so parseList returns typed
            // items.
            List<Shop> mList = parseList(content, new TypeToken<List<Shop>>() {
            }.getType());
            this.mListener.onSuccess(mList);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (this.mListener != null) {
            this.mListener.onFail(error, errorCode);
        }
    }
}
