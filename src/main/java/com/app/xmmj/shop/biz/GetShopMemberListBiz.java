/*
 * Loads the member list of the current user's company and hands the parsed ShopUserMember list to
 * the listener. The request method takes no arguments and reads both the token and the company id
 * from DaoSharedPreferences. It turns the loading indicator on, and the onResponse and onFailure
 * overrides each turn it off first.
 */
package com.app.xmmj.shop.biz;

import android.text.TextUtils;

import com.app.xmmj.biz.HttpBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.bean.ShopUserMember;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopMemberListBiz extends HttpBiz {
	private OnListener mListener;

	public interface OnListener {
		void onSuccess(List<ShopUserMember> shopList);

		void onFail(String error, int code);
	}

	public GetShopMemberListBiz(OnListener listener) {
		this.mListener = listener;
	}

	/**
	 * 获取商家的会员列表
	 */
	public void request() {
		// The indicator goes on before the body is built; only the two callbacks below switch it
		// off.
		isShowLoading(true);
		JSONObject jsonObject = new JSONObject();
		try {
			DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
			jsonObject.put("key", dao.getCurrentTokenInfo());
			jsonObject.put("company_id", DaoSharedPreferences.getInstance()
					.getCompanyId());
			doOInPost("Store/MyStore/getStoreMemberList", jsonObject);
		} catch (JSONException e) {

		}
	}

	@Override
	public void onFailure(String result, int errorCode, int requestCode) {
		isShowLoading(false);
		if (mListener != null) {
			mListener.onFail(result, errorCode);
		}
	}

	@Override
	public void onResponse(String result, int requestCode) {
		isShowLoading(false);
		// An empty or null reply clears the loading state but calls no listener method, so the
		// caller gets neither success nor failure.
		if (!TextUtils.isEmpty(result)) {
			if (mListener != null) {
				Type type = new TypeToken<List<ShopUserMember>>() {
				}.getType();
				List<ShopUserMember> shopList = parseList(result, type);
				mListener.onSuccess(shopList);
			}

		}

	}

}
