/*
 * Builds and posts a JSON request that either creates a company-type store or updates an existing
 * one, then reports the outcome to a single OnCreateListener given at construction. Both request
 * and updateCompany start from the current token under "key". They copy each optional text field
 * only when it is non-empty, and they send the album as an array of photo ids. Success is reported
 * without parsing the response body, and failures pass the raw response and error code through.
 * The same listener receives the result of whichever call was made, and the callbacks ignore
 * requestCode, so nothing in them tells a create apart from an update.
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

public class CreateCompanyBiz extends HttpBiz {

    /**
     * Listener supplied at construction; if it is null, both callbacks do nothing.
     */
    private OnCreateListener mOnLoginListener;

    public CreateCompanyBiz(OnCreateListener listener) {
        mOnLoginListener = listener;
    }

    /**
     * Sends a creation request. Text fields such as storeName and telephone are left out of the
     * payload when null or empty, while groupStatus, creatType, createNo and buyComboId are put as
     * given. photoList must not be null; an empty list still sends "img" as an empty array.
     */
    public void request(String createNo, String storeName, String businessHour, String description,
                        String logo, String businessLicense, String address, String longitude,
                        String latitude, String telephone, List<AlbumInfo> photoList, String groupStatus, String creatType, String buyComboId) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            //营业时间
            if (!TextUtils.isEmpty(businessHour)) {
                jsonData.put("business_hour", businessHour);
            }

            //简介
            if (!TextUtils.isEmpty(description)) {
                jsonData.put("description", description);
            }

            //店铺的logo照片
            if (!TextUtils.isEmpty(logo)) {
                jsonData.put("logo", logo);
            }

            //店铺相册
            JSONArray imgArray = new JSONArray();
            // Each album entry contributes only its id, placed at the same index, so photos with
            // ids 7 and 9 become [7, 9] in list order.
            for (int i = 0; i < photoList.size(); i++) {
                imgArray.put(i, photoList.get(i).id);
            }
            // Written even when the album is empty, unlike the optional text fields.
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
            if (!TextUtils.isEmpty(telephone)) {
                jsonData.put("telephone", telephone);
            }

            //营业执照
            if (!TextUtils.isEmpty(businessLicense)) {
                jsonData.put("business_license", businessLicense);
            }

            //是否是众筹
            jsonData.put("group_status", groupStatus);

            //是否是升级操作
            jsonData.put("creat_type", creatType);

            jsonData.put("create_no", createNo);

            //购买的套餐id
            jsonData.put("buy_combo_id", buyComboId);

            // Posts to the company-creation endpoint; the outcome comes back through onResponse or
            // onFailure.
            doOInPost("Company/MyStore/createCompany", jsonData);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends an update with the same optional-field handling as request, plus area_id when areaId
     * is non-empty. It carries no createNo, groupStatus, creatType or buyComboId, and it posts to
     * a different endpoint.
     */
    public void updateCompany(String storeName, String businessHour, String description,
                              String logo, String businessLicense, String address, String longitude,
                              String latitude, String telephone, String areaId, List<AlbumInfo> photoList) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            //营业时间
            if (!TextUtils.isEmpty(businessHour)) {
                jsonData.put("business_hour", businessHour);
            }

            //简介
            if (!TextUtils.isEmpty(description)) {
                jsonData.put("description", description);
            }

            //店铺的logo照片
            if (!TextUtils.isEmpty(logo)) {
                jsonData.put("logo", logo);
            }

            //店铺相册
            JSONArray imgArray = new JSONArray();
            for (int i = 0; i < photoList.size(); i++) {
                imgArray.put(i, photoList.get(i).id);
            }
            // As in request, every update sends the whole album again as an array of ids.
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
            if (!TextUtils.isEmpty(telephone)) {
                jsonData.put("telephone", telephone);
            }
            //区域id
            if (!TextUtils.isEmpty(areaId)) {
                jsonData.put("area_id", areaId);
            }

            //营业执照
            if (!TextUtils.isEmpty(businessLicense)) {
                jsonData.put("business_license", businessLicense);
            }

            doOInPost("Company/MyStore/updateStore", jsonData);
        } catch (JSONException e) {
        }
    }

    /**
     * The response body and requestCode are ignored; any response reaching this hook is reported
     * as a successful create or update.
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateOk();
        }
    }

    /**
     * The raw response text is passed on as the error message, together with the error code.
     */
    @Override
    public void onFailure(String response, int errorCode, int requestCode) {
        if (mOnLoginListener != null) {
            mOnLoginListener.onCreateFail(response, errorCode);
        }
    }

    /**
     * Callback contract shared by request and updateCompany.
     */
    public interface OnCreateListener {

        void onCreateOk();

        void onCreateFail(String errMsg, int dataCode);

    }
}
