/*
 * Creates a product in the merchant's store from the goods form fields, posting them with the
 * token to Store/MyStoreGoods/createGoods. The reply string goes unparsed to onReleaseSuccess, and
 * failures go to onReleaseFail with the message and code.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布商品
 */
public class ReleaseGoodsBiz extends HttpBiz {
    private OnReleaseListener mListener;

    public ReleaseGoodsBiz(OnReleaseListener listener) {
        this.mListener = listener;
    }

    /**
     *
     * @param store_id 商家编号
     * @param gc_id      分类，多个用,隔开
     * @param goods_name 物品名称
     * @param goods_price 商品价格
     * @param storage     商品库存
     * @param status      上下架状态
     * @param goods_content 商品内容
     * @param img         图片地址 用json数组[]
     * @param logo        封面
     * @param discount    是否打折
     * @param recommended 推荐商品
     * @param card        是否可用金币消费
     * @param discount_num 具体折扣
     */
    public void request(String store_id, String gc_id, String goods_name, String goods_price,
                        String storage, int status, String goods_content, JSONArray img, int logo,
                        int discount, int recommended, int card, String discount_num) {
        JSONObject object = new JSONObject();

        try {

            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("store_id", store_id);
            object.put("gc_id", gc_id);
            object.put("goods_name", goods_name);
            object.put("goods_price", goods_price);
            object.put("storage", storage);
            // Integer flags are converted with String.valueOf, so status 1 goes out as the string
            // "1" rather than the number 1; the same holds for logo, discount, recommend and card.
            object.put("status", String.valueOf(status));
            object.put("goods_content", goods_content);
            // img is nested in the body as a JSON array rather than flattened into a string.
            object.put("img", img);
            object.put("logo", String.valueOf(logo));
            object.put("discount", String.valueOf(discount));
            // The recommended argument is sent under the key recommend.
            object.put("recommend", String.valueOf(recommended));
            object.put("card", String.valueOf(card));
            object.put("discount_num", discount_num);

        } catch (JSONException e) {

        }
        // The post sits after the try, so it is sent even if building the body threw, carrying
        // whatever fields had been put before that point.
        doOInPost("Store/MyStoreGoods/createGoods", object);
    }

    @Override
    public void onResponse(String response, int requestCode) {

        if (mListener != null) {
            mListener.onReleaseSuccess(response);
        }
    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {

        if (mListener != null) {
            mListener.onReleaseFail(e, errorCode);
        }
    }

    public interface OnReleaseListener {
        void onReleaseSuccess(String id);

        void onReleaseFail(String msg, int errorCode);
    }

}
