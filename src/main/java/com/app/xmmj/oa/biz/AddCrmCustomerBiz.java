/*
 * Posts a new CRM customer to the "Api/Customer/addCustomer" path through two request forms that
 * differ only in which fields they include. Both put the stored session token under "key" and hand
 * the JSON to doOInPost. onResponse and onFailure then pass the raw text, or the error message and
 * code, to the OnListener given at construction.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCrmCustomerBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {

        void onSuccess(String jsondata);

        void onFail(String reason, int responseCode);

    }

    public AddCrmCustomerBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * @param name 名称
     * @param company_name 公司名称
     * @param position 职位
     * @param phone 电话
     * @param source_id 来源ID
     * @param intention_id 意向ID
     * @param birthday 生日
     * @param category_id 分类ID
     * @param tracker_id 跟进人
     * @param description 备注
     * @param address 地址
     * @param star_level 星级
     */
    public void requestnew(String company_id,String name, String company_name, String position, String phone,
                               String source_id,  String intention_id, String birthday, String category_id,
                               String tracker_id, String description,String address, String star_level,JSONArray pics) {
        // Unlike request, this form also sends intention_id, birthday and star_level, and pics is
        // nested as a JSON array rather than a string. A null argument leaves its key out, because
        // JSONObject.put with a null value removes the key.
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", company_id);
            json.put("name", name);
            json.put("company_name", company_name);
            json.put("position", position);
            json.put("phone", phone);
            json.put("address", address);
            json.put("source_id", source_id);
            json.put("intention_id", intention_id);
            json.put("birthday", birthday);
            json.put("category_id", category_id);
            json.put("tracker_id", tracker_id);
            json.put("description", description);
            json.put("pics", pics);
            json.put("star_level", star_level);
            // When any earlier put throws JSONException, control jumps to the catch before this
            // line. No request goes out and the listener gets no call.
            doOInPost("Api/Customer/addCustomer", json);
        } catch (JSONException e) {}
    }
    
    /**
     * Shorter form for the same path. It omits intention_id, birthday and star_level, so those
     * keys are absent from the body rather than empty.
     */
    public void request(String company_id,String name, String company_name, String position, String phone,
                        String source_id,  String category_id,
                        String tracker_id, String description,String address, JSONArray pics) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", company_id);
            json.put("name", name);
            json.put("company_name", company_name);
            json.put("position", position);
            json.put("phone", phone);
            json.put("address", address);
            json.put("source_id", source_id);
            json.put("category_id", category_id);
            json.put("tracker_id", tracker_id);
            json.put("description", description);
            json.put("pics", pics);
            doOInPost("Api/Customer/addCustomer", json);
        } catch (JSONException e) {}
    }

    @Override
    public void onResponse(String jsondata, int requestCode) {
        if(null != mListener) {
            mListener.onSuccess(jsondata);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(null != mListener) {
            mListener.onFail(msg, errorCode);
        }
    }

}
