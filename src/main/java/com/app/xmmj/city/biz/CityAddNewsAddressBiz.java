/*
 * Creates a new delivery address from the fields of a CityAddressListBean plus the login token,
 * then reads the new address id out of the JSON reply and gives it to the listener. Errors
 * reported to onFailure go to onFail with the error code.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.city.bean.CityAddressListBean;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 生活服务：添加地址
 */
public class CityAddNewsAddressBiz extends HttpBiz {


    public interface OnAddNewAddressListener {
        void onSuccess(String addressId);

        void onFail(String info, int flag);
    }

    private OnAddNewAddressListener mListener;

    public CityAddNewsAddressBiz(OnAddNewAddressListener listener) {
        mListener = listener;
    }

    /**
     * Each bean field is copied to a body key of the same name; a null bean throws
     * NullPointerException on the first field read, which the JSONException catch does not cover.
     */
    public void request(CityAddressListBean cityAddressListBean) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("name", cityAddressListBean.name);
            object.put("phone", cityAddressListBean.phone);
            object.put("label", cityAddressListBean.label);
            object.put("area_id", cityAddressListBean.area_id);
            object.put("city_id", cityAddressListBean.city_id);
            object.put("address", cityAddressListBean.address);
            object.put("area_info", cityAddressListBean.area_info);
            object.put("is_default", cityAddressListBean.is_default);
            object.put("district_id",cityAddressListBean.district_id);
            object.put("street_id",cityAddressListBean.street_id);
            doOInPost("Member/MemberAddress/addressAdd", object);
        } catch (JSONException e) {
        }
    }
    @Override
    public void onResponse(String info, int requestCode) {

        if (mListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                // optString yields an empty string when address_id is absent, so the listener may
                // receive an empty id rather than null.
                String addressId = jsonObject.optString("address_id");
                mListener.onSuccess(addressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(info,errorCode);
        }

    }


}
