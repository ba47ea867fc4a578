/*
 * Creates a circle by posting one JSON body to Orgnize/MyStore/createStore, built from the
 * arguments plus the session token. Optional text fields go in only when non-empty. Any server
 * response counts as success, and failures reach the Callback with their error code.
 */
package com.app.xmmj.group.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建圈子
 */

public class CreateGroupBiz extends HttpBiz {
    private Callback mCallback;

    public CreateGroupBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public interface Callback {
        void onSuccess();

        void onFailure(String message, int code);
    }

    /**
     * zizhiUrls supplies the img array from its AlbumInfo ids; it must be non-null, and an empty
     * list sends an empty array.
     */
    public void request(String acive_merchant, String groupname, String businessHour
            , String groupDesc, String groupHead, String businessLicense, String addr
            , String longitude, String latitude, String telephone, List<AlbumInfo> zizhiUrls
            , String toUsername, String classid, String groupStatus, String orgType) {
        JSONObject rootJson = new JSONObject();

        try {


            rootJson.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            if (!TextUtils.isEmpty(businessHour)) {
                rootJson.put("business_hour"  ,businessHour);
            }
            if (!TextUtils.isEmpty(groupDesc)) {
                rootJson.put("description"  ,groupDesc);
            }
           if (!TextUtils.isEmpty(groupHead)) {
               rootJson.put("logo"  ,groupHead);
           }

            JSONArray array = new JSONArray();

            // Each id is stored at its own list index, so img keeps the list's order.
            for(int i = 0;i < zizhiUrls.size(); i++){
                array.put(i, zizhiUrls.get(i).id );

            }

            rootJson.put("img",array);

            if (!TextUtils.isEmpty(addr)) {
                rootJson.put("address"  ,addr);
            }
            if (!TextUtils.isEmpty(longitude)) {
                rootJson.put("longitude"  ,longitude);
            }
            if (!TextUtils.isEmpty(latitude)) {
                rootJson.put("latitude"  ,latitude);
            }
            if (!TextUtils.isEmpty(groupname)) {
                rootJson.put("store_name"  ,groupname);
            }
            if (!TextUtils.isEmpty(telephone)) {
                rootJson.put("telephone"  ,telephone);
            }

            // These keys skip the empty check, and org.json removes a key whose value is null, so
            // a null argument leaves the key out while an empty string is sent as is.
            rootJson.put("label"  ,toUsername);
            rootJson.put("class_id"  ,classid);
            if (!TextUtils.isEmpty(businessLicense)) {
                rootJson.put("business_license"  ,businessLicense);
            }

            rootJson.put("group_status"  ,groupStatus);
            rootJson.put("create_no"  ,acive_merchant);
            // store_type is always the number 4, whatever the arguments are.
            rootJson.put("store_type",4);

            // orgType is sent as buy_combo_id, just as acive_merchant above is sent as create_no.
            rootJson.put("buy_combo_id",orgType);

            doOInPost("Orgnize/MyStore/createStore", rootJson);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // The response body is ignored; reaching onResponse is enough to report success.
        if (mCallback != null) {
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(content, errorCode);
        }
    }
}
