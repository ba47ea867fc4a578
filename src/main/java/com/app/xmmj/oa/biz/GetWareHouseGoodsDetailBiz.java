/*
 * Loads the detail record of one warehouse material by id and returns it as a single
 * OAWareHouseGoodsDetailBean. request posts the token and the id to
 * "Api/Material/getMaterialInfo". onResponse maps the whole body onto the bean. onFailure forwards
 * the message and the code.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWareHouseGoodsDetailBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(OAWareHouseGoodsDetailBean data);

        void onFail(String msg, int ret_code);
    }

    private OnListener mListener;

    public GetWareHouseGoodsDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The id is sent as given, with no emptiness check, and the token is written even when empty.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("id", id);
            doOInPost("Api/Material/getMaterialInfo", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String s, int requestCode) {
        if (mListener != null) {
            // The whole reply is mapped onto one bean; nested data such as change or stock log
            // rows is left to the bean type.
            OAWareHouseGoodsDetailBean data = parse(s, OAWareHouseGoodsDetailBean.class);
            mListener.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String s, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(s, errorCode);
        }
    }

}
