/*
 * Posts a store-creation request to the store endpoint and reports the outcome to an
 * OnCreateListener. The payload starts from the current token and copies text fields only when
 * they are non-empty. It copies storeType and status only when they differ from -1, and sends the
 * album as an array of photo ids. createNo and buyComboId are written unconditionally. The
 * response body is not parsed, so success or failure is all the listener learns.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateStoreBiz extends HttpBiz {

    /**
     * May be null, in which case both callbacks are skipped.
     */
    private OnCreateListener mOnLoginListener;

    public CreateStoreBiz(OnCreateListener listener) {
        mOnLoginListener = listener;
    }

    /**
     * Pass -1 for storeType or status to leave them out, and "" for classId. classId is compared
     * with equals, so it must not be null, and photoList must not be null either.
     */
    public void request(String createNo, String storeName, String businessHour, String classId,
                        int storeType, String description, String label, String logo,
                        String businessLicense, String address, String longitude, String latitude,
                        int status, String selphone, List<AlbumInfo> photoList, String buyComboId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            //经营类目
            if (!classId.equals("")) {
                jsonData.put("class_id", classId);
            }

            //经营时间
            if (!TextUtils.isEmpty(businessHour)) {
                jsonData.put("business_hour", businessHour);
            }

            //店铺类型
            if (storeType != -1) {
                jsonData.put("store_type", storeType);
            }

            //简介
            if (!TextUtils.isEmpty(description)) {
                jsonData.put("description", description);
            }

            //标签
            if (!TextUtils.isEmpty(label)) {
                jsonData.put("label", label);
            }

            //店铺的logo照片
            if (!TextUtils.isEmpty(logo)) {
                jsonData.put("logo", logo);
            }

            //店铺相册
            JSONArray imgArray = new JSONArray();
            for (int i = 0; i < photoList.size(); i++) {
                // Ids are placed at matching indices, which keeps the album order.
                imgArray.put(i, photoList.get(i).id);
            }
            jsonData.put("img", imgArray);

            //地址
            if (!TextUtils.isEmpty(address)) {
                jsonData.put("address", address);
            }

            //经度
            if (!TextUtils.isEmpty(longitude)) {
                jsonData.put("longitude", longitude);
            }

            //纬度
            if (!TextUtils.isEmpty(latitude)) {
                jsonData.put("latitude", latitude);
            }

            //店铺名称
            if (!TextUtils.isEmpty(storeName)) {
                jsonData.put("store_name", storeName);
            }

            //联系电话
            if (!TextUtils.isEmpty(selphone)) {
                jsonData.put("telephone", selphone);
            }

            //推荐/热销/蜜豆店铺
            if (status != -1) {
                jsonData.put("status", status);
            }

            //营业执照
            if (!TextUtils.isEmpty(businessLicense)) {
                jsonData.put("business_license", businessLicense);
            }

            // Written without a check, after all the optional fields.
            jsonData.put("create_no", createNo);

            //购买的年限id
            jsonData.put("buy_combo_id", buyComboId);

            doOInPost("Store/MyStore/createStore", jsonData);
        } catch (JSONException e) {
        }
    }

    /**
     * Any response reaching this hook is reported as a successful creation.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateFail(response, errorCode);
        }
    }

    public interface OnCreateListener {

        void onCreateOk();

        void onCreateFail(String errMsg, int dataCode);

    }


}
