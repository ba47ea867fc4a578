/*
 * Searches for nearby cameras through the Nearby_device endpoint and returns a NearbyCameraBean
 * list. Three nearbyPerson overloads build the request. The short one delegates to the full one
 * with a page size of 20 and no distance or keyword. The lable variant builds its own request.
 * Every overload sends the token, the coordinates, the page number and sharedevice as "searchkey".
 * All replies go through the one onResponse, so the callback does not say which overload produced
 * them.
 */
package com.app.xmmj.biz;

import android.text.TextUtils;

import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearByCameraListBiz extends HttpBiz {
	/**
	 * 回调接口
	 */
	public interface OnGetNearbyCameraListListener {
		/**
		 * 失败
		 */
		void onNearbyListFail(String desc, int code);
		/**
		 * 成功
		 */
		void onNearbyListSuccess(List<NearbyCameraBean> nearbyCameraBeanList);
	}

	private OnGetNearbyCameraListListener mListener;

	public GetNearByCameraListBiz(OnGetNearbyCameraListListener listener) {
		mListener = listener;
	}

	public void nearbyPerson(int pageNum,String latitude,String longitude,String sharedevice,int randnum) {
		// The empty distance and keyword make the full overload omit both fields.
		nearbyPerson(pageNum,20, latitude, longitude,sharedevice,randnum,"","");
	}

	public void nearbyPerson(int pageNum, int pageSize, String latitude, String longitude, String sharedevice, int randnum, String distance, String keyword) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum", pageNum);
			reqParams.put("pagesize", pageSize);
			reqParams.put("searchkey", sharedevice);
			// rand_num is sent only when it is positive: randnum 0 leaves it out, while randnum 7
			// sends 7.
			if (randnum > 0) {
				reqParams.put("rand_num", randnum);
			}
			if (!TextUtils.isEmpty(distance)) {
				reqParams.put("distance", distance);
			}
			if (!TextUtils.isEmpty(keyword)) {
				reqParams.put("keyword", keyword);
			}
			doOInPost("YSY/MemberLapp/Nearby_device", reqParams);
		} catch (JSONException e) {
		}
	}

	/**
	 * This variant always sends lable, including an empty string. It never sends rand_num,
	 * distance or keyword, and its pagesize is fixed at 20.
	 */
	public void nearbyPerson(int page,String latitude,String longitude,String sharedevice, String lable) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key",
					DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum", page);
			reqParams.put("pagesize", 20);
			reqParams.put("searchkey", sharedevice);
			reqParams.put("lable", lable);
			doOInPost("YSY/MemberLapp/Nearby_device", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			// The whole body is parsed as the camera list; no wrapper field is read first.
			List<NearbyCameraBean> nearbyCameraBeanList = parseList(response,
					new TypeToken<List<NearbyCameraBean>>() {}.getType());
			mListener.onNearbyListSuccess(nearbyCameraBeanList);
		}
	}

	/**
	 * errorCode becomes the listener's code.
	 */
	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onNearbyListFail(response, errorCode);
		}
	}

}
