/*
 * Submits a review for an order together with the login token, and tells the listener only whether
 * it went through, passing no reply data.
 */
package com.app.xmmj.city.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/*
*添加评论
 */
public class CityAddEvaluationBiz extends HttpBiz {
    public interface OnAddEvaluationListener{
        void onSuccess();
        void onFail(String info, int flag);
    }

    private OnAddEvaluationListener mListener;

    public CityAddEvaluationBiz(OnAddEvaluationListener listener) {
        mListener = listener;
    }

    /**
     * The apprise argument is sent under the key appraise, and orderId under order_id.
     */
    public void request(String orderId,String apprise,String comment) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("order_id",orderId);
            object.put("appraise",apprise);
            object.put("comment",comment);
            doOInPost("Store/MemberOrder/commentAdd", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String info, int requestCode) {
        // A null reply counts as no success and produces no callback at all, neither onSuccess nor
        // onFail.
        boolean success = info != null;
        if (mListener != null && success) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String info, int errorCode, int requestCode) {
        if (mListener!=null){
            mListener.onFail(info,errorCode);
        }
    }
}
