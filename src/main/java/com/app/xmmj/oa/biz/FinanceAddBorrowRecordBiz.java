/*
 * Sends a borrow record to the server, either as a new record or as an edit of an existing one,
 * and reports the outcome to a single listener. Each request method builds a JSON body from the
 * stored token and company id plus the caller's fields, then posts it through the inherited
 * doOInPost to its own endpoint. The reply comes back through onResponse or onFailure, which pass
 * it to the listener given at construction; the reply body itself is never read.
 */
package com.app.xmmj.oa.biz;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceAddBorrowRecordBiz extends HttpBiz {
    /**
     * Set once in the constructor and shared by both request methods, so the callback alone does
     * not say whether an add or an edit finished; when null, results are dropped.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int code);
    }

    public FinanceAddBorrowRecordBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param borrow_category 借款分类
     * @param amount 金额
     * @param title 标题
     * @param description 借款事由
     * @param pics 图片
     * @param borrow_time 借款日期
     * @param borrow_rate 借款利率
     * @param borrow_obj 借款对象
     * @param remind_type 还款提醒
     * @param borrow_type 类型
     */
    public void request(String description, String amount, String title, String borrow_time
            , List<String> pics, String borrow_rate, String borrow_obj, int remind_type
            , int borrow_type, String borrow_category) {

        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("company_id", pre.getCompanyId());

            params.put("borrow_category", borrow_category);
            params.put("amount", amount);
            params.put("title", title);
            params.put("description", description);
            // The pics key is sent only when the list passes the emptiness check and has entries;
            // with "a.jpg" and "b.jpg" the body gets "pics":["a.jpg","b.jpg"] in list order, and
            // otherwise the key is absent.
            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                JSONArray picsJsonArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picsJsonArray.put(pics.get(i));
                }
                params.put("pics", picsJsonArray);
            }

            params.put("borrow_time", borrow_time);
            params.put("borrow_rate", borrow_rate);
            params.put("borrow_obj", borrow_obj);
            // remind_type and borrow_type are sent as JSON numbers, while amount and borrow_rate
            // stay strings exactly as given.
            params.put("remind_type", remind_type);
            params.put("borrow_type", borrow_type);

            // If any put above throws JSONException, nothing is posted and no listener method is
            // called.
            doOInPost("Api/Financial/addBorrowRecord", params);

        } catch (JSONException e) {
        }
    }
    /**
     * id 借款记录id
     * @param borrow_category 借款分类
     * @param amount 金额
     * @param title 标题
     * @param description 借款事由
     * @param pics 图片
     * @param borrow_time 借款日期
     * @param borrow_rate 借款利率
     * @param borrow_obj 借款对象
     * @param remind_type 还款提醒
     * @param borrow_type 类型
     */
    public void editRequest(String id,String description, String amount, String title, String borrow_time
            , List<String> pics, String borrow_rate, String borrow_obj, int remind_type
            , int borrow_type, String borrow_category) {

        // Builds the same body as request with the record id added and posts it to the edit
        // endpoint; the two methods share no helper, so a new field must be added to both.
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("id", id);
            params.put("company_id", pre.getCompanyId());

            params.put("borrow_category", borrow_category);
            params.put("amount", amount);
            params.put("title", title);
            params.put("description", description);
            if (!CollectionUtil.isEmpty(pics) && pics.size() > 0) {
                JSONArray picsJsonArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picsJsonArray.put(pics.get(i));
                }
                params.put("pics", picsJsonArray);
            }


            params.put("borrow_time", borrow_time);
            params.put("borrow_rate", borrow_rate);
            params.put("borrow_obj", borrow_obj);
            params.put("remind_type", remind_type);
            params.put("borrow_type", borrow_type);

            doOInPost("Api/Financial/editBorrowRecord", params);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        // The response text and requestCode are ignored, so any reply that reaches here counts as
        // success.
        if(mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if(mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }
}
