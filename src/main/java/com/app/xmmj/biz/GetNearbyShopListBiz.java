/*
 * Loads a page of nearby stores, twenty per page, and reports them together with the numeric class
 * the request was made for. nearbyShop stores that class in a field before posting, and onResponse
 * reads it back. The listener therefore gets the class of the most recent nearbyShop call at the
 * time the response is handled. The store array is taken from the store_list member of the
 * response object.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyShopListBiz extends HttpBiz {
	private OnGetNearbyPersonListListener mListener;
	/**
	 * Class of the last request, set by nearbyShop; it is 0 when no class was given.
	 */
	private int classtype = 0;

	public GetNearbyShopListBiz(OnGetNearbyPersonListListener mListener) {
		this.mListener = mListener;
	}

	public void nearbyShop(int pageNum, String latitude, String longitude, int randNum, String classs) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			params.put("pagenum", pageNum);
			params.put("pagesize", 20);
			if (randNum > 0) {
				params.put("rand_num", randNum);
			}
			params.put("class", classs);

			// A null or empty classs maps to 0; otherwise it is read as an integer, so "3" gives
			// 3. The raw string is sent as class either way.
			if (!TextUtils.isEmpty(classs)) {
				classtype = Integer.valueOf(classs);
			} else {
				classtype = 0;
			}

			doOInPost("City/Nearby/store", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			try {
				JSONObject json = new JSONObject(response);
				Type lsType = new TypeToken<List<NearbyShopBean>>() {
				}.getType();
				List<NearbyShopBean> lists = parseList(json.optString("store_list"), lsType);
				mListener.onNearbyListSuccess(lists, classtype);
			} catch (JSONException e) {
				e.printStackTrace();
				mListener.onNearbyListFail(e.getMessage(), code);
			}

		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onNearbyListFail(error, code);
		}
	}

	public interface OnGetNearbyPersonListListener {
		public void onNearbyListSuccess(List<NearbyShopBean> lists, int classtype);

		public void onNearbyListFail(String error, int errorCode);
	}

}
