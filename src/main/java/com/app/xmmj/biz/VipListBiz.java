/*
 * Fetches the list of VIP goods and passes them to the listener as Buy objects.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.Buy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VipListBiz extends HttpBiz {
    private OnVipListListener mListener;

    public interface OnVipListListener {
        void onSuccess(List<Buy> buyList);

        void onFail(String msg, int code);
    }

    public VipListBiz(OnVipListListener listener) {
        this.mListener = listener;
    }

    public void request() {
        // The body is null, so the request sends no parameters and no token.
        doPost("index.php?act=store&op=vip_goods", null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the List<Buy> element type at runtime for
            // parseList.
            List<Buy> list = parseList(response, new TypeToken<List<Buy>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
