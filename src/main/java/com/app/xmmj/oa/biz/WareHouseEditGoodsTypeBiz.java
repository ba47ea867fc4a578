/*
 * Renames a warehouse material category by posting the depot id, category id and new name, with
 * the stored token, to the edit endpoint. The result or the error goes unchanged to the listener.
 */
package com.app.xmmj.oa.biz;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料编辑分类
 */
public class WareHouseEditGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseEditGoodsTypeBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * @param depotId      仓库ID
     * @param id           分类ID
     * @param categoryName 分类名称
     */
    public void request(String depotId, String id, String categoryName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body has the same fields as the add-category request plus id. All of them are
            // written without checks, so null values are dropped by put and empty strings,
            // including an empty name, are sent.
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // 登录凭证
            jsonObject.put("key", dao.getCurrentTokenInfo());
            // 仓库ID
            jsonObject.put("depot_id", depotId);
            // 分类ID
            jsonObject.put("id", id);
            // 分类名称
            jsonObject.put("category_name", categoryName);
            doOInPost("Api/Material/editCategory", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String resultJson, int requestCode) {
        // No loading indicator was shown by request, so none is hidden here.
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
