/*
 * Sends an edit of one approval form control to the server under request code 1141 and reports the
 * outcome to a listener. request builds a JSON body from the stored session token and company id,
 * the given id, and a data object whose fields depend on the control type. The HttpBiz callbacks
 * then forward success or failure to the listener held since construction. The response body
 * itself is never read on success.
 */
package com.app.xmmj.oa.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAddControlBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OAModifyApproveControlBiz extends HttpBiz {


    /**
     * Receiver of the outcome; it may be null, in which case both callbacks do nothing.
     */
    private OnModifyApproveListener mOnModifyListener;


    public OAModifyApproveControlBiz(OnModifyApproveListener onModifyListener) {
        mOnModifyListener = onModifyListener;
    }

    /**
     * Empty token, company id or id are left out rather than sent as empty strings. The bean's
     * type picks which of its fields go into data; a type outside 1 to 6 matches no case and sends
     * an empty data object. If any put throws JSONException, the request is dropped silently and
     * the listener is never told.
     */
    public void request(String id,OAAddControlBean mOAAddControlBean) {
        JSONObject content = new JSONObject();
        DaoSharedPreferences dao;
        try {
            dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                content.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                content.put("company_id", dao.getCompanyId());
            }
            if(!TextUtils.isEmpty(id)){
                content.put("id",id);
            }

            JSONObject data = new JSONObject();

            // Every case writes type first, and every case except 6 also writes check; type 6
            // sends only a description alongside its type.
            switch (mOAAddControlBean.type) {
                case 1://文字内容
                    data.put("type",mOAAddControlBean.type);
                    data.put("title",mOAAddControlBean.title);
                    data.put("prompt",mOAAddControlBean.prompt);
                    data.put("check",mOAAddControlBean.check);
                    break;
                case 2://输入框
                    data.put("type",mOAAddControlBean.type);
                    data.put("title",mOAAddControlBean.title);
                    data.put("prompt",mOAAddControlBean.prompt);
                    data.put("check",mOAAddControlBean.check);
                    data.put("unit",mOAAddControlBean.unit);
                    break;
                case 3://选择器
                    data.put("type",mOAAddControlBean.type);
                    data.put("title",mOAAddControlBean.title);
                    data.put("multi_check",mOAAddControlBean.multi_check);
                    data.put("check",mOAAddControlBean.check);

                    // Options are copied index by index so their order is kept: options
                    // ["Red","Blue"] become the array ["Red","Blue"] under the options key.
                    JSONArray array = new JSONArray();
                    int length = mOAAddControlBean.options.size();
                    for(int i=0; i< length; ++i){
                        array.put(i,mOAAddControlBean.options.get(i));
                    }
                    data.put("options",array);
                    break;
                case 4://时间选择器
                    data.put("type",mOAAddControlBean.type);
                    data.put("title",mOAAddControlBean.title);
                    data.put("date_type",mOAAddControlBean.date_type);
                    data.put("check",mOAAddControlBean.check);
                    break;
                case 5://内置人
                    data.put("type",mOAAddControlBean.type);
                    data.put("title",mOAAddControlBean.title);
                    data.put("check",mOAAddControlBean.check);
                    break;
                case 6://描述
                    data.put("type",mOAAddControlBean.type);
                    data.put("description",mOAAddControlBean.description);
                    break;

            }

            content.put("data",data);

            // Posted only after data is attached, so the body is complete when it is sent.
            doOAPost("1141", content);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int code) {
        if (mOnModifyListener != null) {
            mOnModifyListener.onModifyOk();
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mOnModifyListener != null) {
            mOnModifyListener.onModifyFail(errorMsg, code);
        }
    }


    /**
     * onModifyOk follows onResponse, and onModifyFail follows onFailure, receiving its message and
     * code unchanged.
     */
    public interface OnModifyApproveListener {


        void onModifyOk();

        void onModifyFail(String errorMsg, int code);
    }

}
