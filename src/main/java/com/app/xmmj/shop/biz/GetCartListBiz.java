/*
 * Loads the current member's cart, optionally limited to one store, and delivers it as a list of
 * GroupGoods to an OnGetCartListener. Unlike the other requests here, it posts through doPost to
 * an index.php query path rather than through doOInPost.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.GroupGoods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCartListBiz extends HttpBiz {
    private OnGetCartListener mListener;

    public GetCartListBiz(OnGetCartListener listener) {
        mListener = listener;
    }

    /**
     * shopId must not be null. An empty string omits store_id, so no store filter is sent.
     */
    public void request(String shopId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance()
                    .getCurrentTokenInfo());
            if (!shopId.equals("")) {
                jsonData.put("store_id", shopId);
            }
            doPost("index.php?act=member_cart&op=index", jsonData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic type List<GroupGoods> available
            // at runtime, so parseList can build typed elements.
            List<GroupGoods> list = parseList(response, new TypeToken<List<GroupGoods>>() {
            }.getType());
            mListener.onSuccess(list);
        }


    }

    /**
     * The raw response and error code are forwarded; requestCode is ignored.
     */
    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(response, errorCode);
    }

    public interface OnGetCartListener {

        void onSuccess(List<GroupGoods> groupGoodsList);

        void onFail(String errMsg, int dataCode);

    }
}
