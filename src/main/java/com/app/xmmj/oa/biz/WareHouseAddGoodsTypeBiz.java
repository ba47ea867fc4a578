/*
 * Adds a material category to a warehouse by posting the depot id and category name with the
 * stored token. It then hands the raw result or the error to the listener. No loading indicator is
 * shown or hidden in this flow.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料添加分类
 */
public class WareHouseAddGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseAddGoodsTypeBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param depotId      仓库ID
     * @param categoryName 分类名称
     */
    public void request(String depotId, String categoryName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // All three fields are written without checks. A null argument or token makes
            // JSONObject.put drop that field instead of sending it, while an empty string is sent
            // as is.
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            jsonObject.put("key", dao.getCurrentTokenInfo());
            // 仓库ID
            jsonObject.put("depot_id", depotId);
            // 分类名称
            jsonObject.put("category_name", categoryName);
            doOInPost("Api/Material/addCategory", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(resultJson);
        }
    }

    @Override
    public void onFailure(String errMsg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(errMsg, errorCode);
        }
    }

    public interface OnListener {

        void onSuccess(String ret);

        void onFail(String msg, int ret);

    }

}
