/*
 * Loads a store's detail page by store id and splits one response into three results: the store
 * itself, its goods classes and its goods. request posts the token and store_id through doPost
 * rather than doOInPost. onResponse parses the same JSON three ways and calls onSuccess once with
 * all of them. If the body lacks the expected structure, it falls back to onFailure.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEducationDetailBiz extends HttpBiz {
    private OnListener mListener;

    public GetEducationDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param store_id store_id为店铺id
     */
    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            String token = dao.getCurrentTokenInfo();
            params.put("key", token);
            params.put("store_id", store_id);
            doPost("index.php?act=store&op=index", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject obj = new JSONObject(result);
                // Example: for a body whose goods_class is [[{...},{...}]], the first element is
                // itself an array, and its text becomes the GoodsClass list; goods is parsed as
                // the Goods list.
                mListener.onSuccess(parse(result, StoreDetail.class),
                        parseList(obj.getJSONArray("goods_class").optString(0), new TypeToken<List<GoodsClass>>() {
                        }.getType()),
                        parseList(obj.optString("goods"), new TypeToken<List<Goods>>() {
                        }.getType()));
            } catch (JSONException e) {
                LogUtil.error(TelVcodeBiz.class, e.getMessage());
                // Invalid JSON or a missing goods_class array is reported as status 500 with the
                // no-content string resource, so the listener still hears back.
                onFailure(App.getInstance().getString(R.string.no_content_data), 500, requestCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(StoreDetail detail, List<GoodsClass> goodsClss, List<Goods> goods);

        void onFail(String error, int statusCode);
    }
}
