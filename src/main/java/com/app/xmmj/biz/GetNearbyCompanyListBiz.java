/*
 * Lists nearby companies and organisations. nearbyCompany posts to City/Nearby/company and
 * nearbyGroup posts to City/Nearby/orgnization. Each has a short overload that fills in defaults
 * and a full one that adds the optional filters only when they carry a value. Both requests share
 * onResponse, which pulls the "store_list" field out of the JSON object and parses it as
 * NearbyCompanyBean items. Group results therefore arrive through the same onNearbyListSuccess as
 * company results.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取附近单位列表
 *
 */
public class GetNearbyCompanyListBiz extends HttpBiz {
	/**
	 * 回调接口
	 */
	public interface OnGetNearbyPersonListListener {
		/**
		 * 失败
		 */
		void onNearbyListFail(String desc, int code);

		/**
		 * 成功
		 */
		void onNearbyListSuccess(List<NearbyCompanyBean> processList);
	}

	private OnGetNearbyPersonListListener mListener;

	public GetNearbyCompanyListBiz(OnGetNearbyPersonListListener listener) {
		mListener = listener;
	}
	/**
	 * 获取附近单位
	 */
	public void nearbyCompany(int pageNum,String latitude,String longitude,int randNum) {
		// Defaults are a page size of 20 and no order, distance or keyword. This overload always
		// sends the class "31" and no other filter.
		nearbyCompany(pageNum, 20, latitude, longitude, "", randNum, "", "", "31");
	}

	/**
	 * 获取附近单位
	 * @param keyword 关键词
	 * @param distanceL 按距离过滤
	 */
	public void nearbyCompany(int pageNum, int pageSize, String latitude, String longitude, String order,
							  int randNum, String distanceL, String keyword, String clazz) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum", pageNum);
			reqParams.put("pagesize", pageSize);
			// rand_num is omitted for zero or negative values, so randNum 0 sends nothing and
			// randNum 3 sends 3.
			if (randNum > 0) {
				reqParams.put("rand_num", randNum);
			}
			// Optional fields are added only when StringUtils.isEmpty is false, so passing "" (as
			// the short overloads do) keeps them out of the request.
			if (!StringUtils.isEmpty(order)) {
				reqParams.put("order", order);
			}
			if (!StringUtils.isEmpty(distanceL)) {
				reqParams.put("distance", distanceL);		// 按距离过滤
			}
			if (!StringUtils.isEmpty(clazz)) {
				reqParams.put("class", clazz);
			}
			if (!StringUtils.isEmpty(keyword)) {
				reqParams.put("keyword", keyword);
			}
			doOInPost("City/Nearby/company", reqParams);
		} catch (JSONException e) {

		}
	}

	/**
	 * 获取附近组织
	 */
	public void nearbyGroup(int pageNum,String latitude,String longitude,int randNum) {
		// The group defaults are a page size of 20 with no distance or keyword. The group request
		// has no order or class field.
		nearbyGroup(pageNum, 20, latitude, longitude, randNum,"", "");
	}

	/**
	 * 获取附近组织
	 * @param keyword 关键词
	 * @param distanceP 按距离过滤
	 */
	public void nearbyGroup(int pageNum, int pageSize, String latitude, String longitude, int randNum,
							String distanceP, String keyword) {
		JSONObject reqParams = new JSONObject();
		try {
			reqParams.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			reqParams.put("latitude", latitude);
			reqParams.put("longitude", longitude);
			reqParams.put("pagenum", pageNum);
			reqParams.put("pagesize", pageSize);
			if (randNum > 0) {
				reqParams.put("rand_num", randNum);
			}
			if (!StringUtils.isEmpty(distanceP)) {
				reqParams.put("distance", distanceP);		// 按距离过滤
			}
			if (!StringUtils.isEmpty(keyword)) {
				reqParams.put("keyword", keyword);
			}
			doOInPost("City/Nearby/orgnization", reqParams);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onResponse(String response, int requestCode) {
		if (mListener != null) {
			try {
				JSONObject obj = new JSONObject(response);
				// optString returns an empty string when store_list is missing, and parseList then
				// receives that empty string.
				String stroeListStr = obj.optString("store_list");
				List<NearbyCompanyBean> newsBeanList = parseList(stroeListStr,
						new TypeToken<List<NearbyCompanyBean>>() {
						}.getType());
				mListener.onNearbyListSuccess(newsBeanList);
			} catch (JSONException e) {
				// A body that is not a JSON object ends up here. The listener gets the exception
				// message and requestCode, not the errorCode that onFailure passes.
				e.printStackTrace();
				mListener.onNearbyListFail(e.getMessage(), requestCode);
			}
		}
	}

	@Override
	public void onFailure(String response, int errorCode, int requestCode) {
		if (mListener != null) {
			mListener.onNearbyListFail(response, errorCode);
		}
	}

}
