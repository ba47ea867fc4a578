/*
 * Requests a page of treasure packets near a coordinate and delivers them to a listener as
 * List<DiscoverTreasureListBean>. nearbyTreasure posts the token, position, page number and a
 * caller-chosen page size. Either the parsed list or the failure text and code then reach the
 * listener through the overridden callbacks.
 */
package com.app.xmmj.biz;

import com.app.xmmj.bean.DiscoverTreasureListBean;
import com.app.xmmj.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyThreasureListBiz extends HttpBiz {
	private OnGetNearbyTreasureListListener mListener;

	public GetNearbyThreasureListBiz(OnGetNearbyTreasureListListener mListener) {
		this.mListener = mListener;
	}

	public void nearbyTreasure(int pageNum, int pagesize, String latitude, String longitude, int randNum) {
		JSONObject params = new JSONObject();
		try {
			params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			params.put("pagenum", pageNum);
			params.put("pagesize", pagesize);
			// rand_num is sent only when randNum is greater than 0.
			if (randNum > 0) {
				params.put("rand_num", randNum);
			}
			doOInPost("Communication/TreasurePacket/Nearby_treasure", params);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onResponse(String response, int code) {
		if (mListener != null) {
			Type lsType = new TypeToken<List<DiscoverTreasureListBean>>() {
			}.getType();
			// The whole response body is parsed as the list; there is no wrapping object.
			List<DiscoverTreasureListBean> lists = parseList(response, lsType);
			mListener.onNearbyListSuccess(lists);
		}
	}

	@Override
	public void onFailure(String error, int code, int requestCode) {
		if (mListener != null) {
			mListener.onNearbyListFail(error, code);
		}
	}

	public interface OnGetNearbyTreasureListListener {
		public void onNearbyListSuccess(List<DiscoverTreasureListBean> lists);

		public void onNearbyListFail(String error, int errorCode);
	}

}
