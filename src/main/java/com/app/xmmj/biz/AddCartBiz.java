/*
 * Adds a batch of goods to the cart. Each Goods becomes a {goods_id, goods_num} object in an items
 * array, which is posted with the session key through doPost to a query-style path.
 */
package com.app.xmmj.biz;

import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCartBiz extends HttpBiz{

	private OnAddCartListener mListener;
	
	public AddCartBiz(OnAddCartListener listener) {
		mListener = listener;
	}
	/**
	 * list must not be null, because iterating null throws a NullPointerException that the
	 * JSONException catch does not handle. An empty list posts an empty items array; for example,
	 * two goods produce an items array of length two.
	 */
	public void request(ArrayList<Goods> list) {
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			JSONArray jsonItems = new JSONArray();
			for (Goods item: list) {
				JSONObject jsonItem = new JSONObject();
				jsonItem.put("goods_id", item.goods_id);
				jsonItem.put("goods_num", item.goods_num);
				jsonItems.put(jsonItem);
			}
			jsonParam.put("items", jsonItems);

			// Reached only if every item serialised; on a JSONException the request is never sent
			// and the listener hears nothing.
			doPost("index.php?act=member_cart&op=cart_add", jsonParam);
		} catch (JSONException e) {
			
		}
    }
	
	@Override
	public void onResponse(String result, int requestCode) {
		if (null != mListener) {
			mListener.onAddSuccess();
		}
	}
	
	@Override
	public void onFailure(String msg, int code, int requestCode) {
		if (null != mListener) {
			mListener.onAddFail(msg, code);
		}
	}
	
	public interface OnAddCartListener{
		public void onAddSuccess();
		public void onAddFail(String msg, int code);
	}
}
