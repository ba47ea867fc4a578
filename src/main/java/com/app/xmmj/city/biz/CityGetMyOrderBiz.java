/*
 * Fetches one page of the user's orders, optionally filtered by buyer status, and passes the
 * parsed CityOrderBean list to the listener.
 */
package com.app.xmmj.city.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *生活服务：订单列表
 */
public class CityGetMyOrderBiz extends HttpBiz {
    public interface OnListener{
        void onSuccess(List<CityOrderBean> list);
        void onFail(String info, int flag);
    }

    private OnListener mListener;

    public CityGetMyOrderBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     *  buyer_status 为空时不按状态筛选
     */
    public void request(int pagenumber,String buyer_status){
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // Only the page index is sent; no page size is set here.
            object.put("pagenum",pagenumber);
            // TextUtils.isEmpty treats both null and the empty string as empty, so either one
            // leaves the key out.
            if (!TextUtils.isEmpty(buyer_status)) {
                object.put("buyer_status", buyer_status);
            }
            doOInPost("Store/MemberOrder/orderList",object);
        }catch (JSONException e){
        }
    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener!=null){
            // The TypeToken keeps List<CityOrderBean> for parseList to build typed elements.
            Type type = new TypeToken<List<CityOrderBean>>(){}.getType();
            List<CityOrderBean> list = parseList(info,type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            // errorCode becomes the flag; requestCode is not forwarded.
            mListener.onFail(info,errorCode);
        }

    }
}
