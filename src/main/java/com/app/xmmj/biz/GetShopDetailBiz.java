/*
 * Loads one store's detail and reports it along with two goods-class lists. The response is read
 * twice. First, goods_class is treated as an array whose first and second entries are each parsed
 * as a List<GoodsClass>. Then the whole body is parsed as StoreDetail. Parsing errors become a
 * failure with code 500 and the no_content_data message.
 */
package com.app.xmmj.biz;

import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.GoodsClass;
import com.app.xmmj.city.bean.StoreDetail;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopDetailBiz extends HttpBiz {
	private OnListener mListener;

	public GetShopDetailBiz(OnListener mListener) {
		this.mListener = mListener;
	}

	public void request(String shopId) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			// The shopId argument is sent under the name store_id, next to the current token.
			params.put("store_id", shopId);
			doPost("index.php?act=store&op=index", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			try {
				JSONObject jSon = new JSONObject(response);
				if (mListener != null) {
					Type msgListType = new TypeToken<List<GoodsClass>>() {
					}.getType();
					// getJSONArray throws when goods_class is absent or not an array, which sends
					// control to the catch. On an array shorter than two entries, optString gives
					// an empty string instead of throwing.
					List<GoodsClass> cookingTypeList = parseList(jSon.getJSONArray("goods_class").optString(0),
							msgListType);
					List<GoodsClass> seafoodTypeList = parseList(jSon.getJSONArray("goods_class").optString(1),
							msgListType);
					// StoreDetail is built from the full response, not from a sub-field.
					StoreDetail detail = parse(response, StoreDetail.class);
					mListener.onSuccess(detail, cookingTypeList, seafoodTypeList);
				}
			} catch (JSONException e) {
				LogUtil.error(TelVcodeBiz.class, e.getMessage());
				// The original response code is passed on as requestCode, while the listener
				// receives 500 as errorCode.
				onFailure(App.getInstance().getString(R.string.no_content_data), 500, code);
			}
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onFail(error, code);
		}
	}

	public interface OnListener {
		public void onSuccess(StoreDetail detail, List<GoodsClass> cooking, List<GoodsClass> seafood);

		public void onFail(String error, int errorCode);
	}

}
