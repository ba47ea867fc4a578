/*
 * Requests nearby shops around a coordinate, filtered by category, sort order and an optional
 * area, as a GET URL instead of a JSON body. On success the listener receives the parsed list of
 * Shop; on failure it gets the message and error code. Both arrive through the onResponse and
 * onFailure overrides called back by HttpBiz.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.Shop;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取商铺列表
 */
public class NearbyShopListBiz extends HttpBiz {

    private OnShopListListener mListener;

    public NearbyShopListBiz(OnShopListListener listener) {
        this.mListener = listener;
    }

    /**
     * 
     * @param lat         纬度
     * @param lon         经度
     * @param distance    距离
     * @param parentClass 上级分类id
     * @param sonClass    子分类Id
     * @param order       排序方式
     * @param pageNum     当前页数
     * @param area_id     区域id，为空时不传
     */
    public void request(String lat, String lon, String distance, String parentClass,
                        String sonClass, String order, int pageNum, String area_id) {

        // TextUtils.isEmpty is true for both null and "", so in either case the area_id parameter
        // is left out of the URL entirely rather than sent blank.
        if (TextUtils.isEmpty(area_id)) {
            // The braced placeholders are listed in the same order as the trailing arguments; keep
            // the two in step when adding or removing a field.
            doGet("index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}" +
                          "&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}",
                  lat, lon, distance, parentClass, sonClass, order, pageNum);
        } else {
            doGet("index.php?act=nearby&op=index&lat={lat}&long={lon}&distance={distance}" +
                          "&class_id={parentClass}&s_class_id={sonClass}&order={order}&pagenum={pagenum}&area_id={area_id}",
                  lat, lon, distance, parentClass, sonClass, order, pageNum, area_id);
        }

    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The generic list type is captured through an anonymous TypeToken subclass, because
            // List<Shop>.class cannot be written in Java.
            Type type = new TypeToken<List<Shop>>() {
            }.getType();
            List<Shop> list = parseList(response, type);
            mListener.onShopListSuccess(list);
        }

    }

    @Override
    public void onFailure(String e, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onShopListFail(e, errorCode);
        }
    }

    public interface OnShopListListener {
        void onShopListSuccess(List<Shop> list);

        void onShopListFail(String msg, int errorCode);
    }

}
