/*
 * Updates an existing address by sending every field of a CityAddressListBean with the login
 * token, and tells the listener when the server replies.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 生活服务: 编辑地址
 */
public class CityEditAddressBiz extends HttpBiz {
    public interface OnEditAddressListener{
        void onSuccess();
        void onFail(String info, int flag);
    }

    private OnEditAddressListener mListener;

    public CityEditAddressBiz(OnEditAddressListener listener) {
        mListener = listener;
    }

    /**
     * Sends the same keys as the add-address request plus address_id, which picks the record to
     * change; the full field set goes out each time, not only changed fields.
     */
    public void request(CityAddressListBean cityAddressListBean){
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("name",cityAddressListBean.name);
            object.put("phone",cityAddressListBean.phone);
            object.put("label",cityAddressListBean.label);
            object.put("area_id",cityAddressListBean.area_id);
            object.put("city_id",cityAddressListBean.city_id);
            object.put("address",cityAddressListBean.address);
            object.put("area_info",cityAddressListBean.area_info);
            object.put("is_default",cityAddressListBean.is_default);
            object.put("address_id",cityAddressListBean.address_id); //修改必须添加参数
            object.put("district_id",cityAddressListBean.district_id);
            object.put("street_id",cityAddressListBean.street_id);

            doOInPost("Member/MemberAddress/addressEdit",object);
        }catch (JSONException e){
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {
        // A null reply yields no callback, so a caller waiting on onSuccess or onFail hears
        // nothing in that case.
        boolean success = info != null;
        if (mListener!=null&&success){
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            // errorCode is passed through as the flag.
            mListener.onFail(info,errorCode);
        }

    }
}
